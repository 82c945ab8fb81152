/*
 * Fills every view field of WOrderDetailAct by looking up its id under a root view, checking each
 * view against the field's class. It also attaches a debounced click handler to the right_iv view
 * that passes clicks to the activity's onClick. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. unbind undoes the work: it clears
 * the stored target, nulls every bound field and detaches the click listener. It may run only once
 * per binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.MapContainer;

/**
 * ================================
 * 功能描述：外卖订单详情
 * <p>
 * ================================
 */
public class WOrderDetailAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null and uses that null to detect a
     * second call.
     */
    private WOrderDetailAct target;

    /**
     * Held only so unbind can remove the click listener this binding attached.
     */
    private View btnkfView;

    @UiThread
    public WOrderDetailAct_ViewBinding(WOrderDetailAct target) {
        // The decor view is the root of the whole window, so every view in the activity's content
        // can be found, provided the content view is set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WOrderDetailAct_ViewBinding(final WOrderDetailAct target, View source) {
        this.target = target;

        // Each required lookup throws, naming the quoted field, when the id is absent under source
        // or the view is not of the given class. A layout missing any one of these ids therefore
        // stops construction partway through.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // Bound without a type check, so this field only needs to accept a plain View.
        target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
        target.wstausLl = Utils.findRequiredViewAsType(source, R.id.wstaus_ll, "field 'wstausLl'", LinearLayout.class);
        target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
        target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
        target.shopinfoLl = Utils.findRequiredViewAsType(source, R.id.shopinfo_ll, "field 'shopinfoLl'", LinearLayout.class);
        target.wgoodsRv = Utils.findRequiredViewAsType(source, R.id.wgoods_rv, "field 'wgoodsRv'", RecyclerView.class);
        // The contact_shop_tv view is bound as a LinearLayout, so the field's declared type must
        // be LinearLayout or one of its supertypes.
        target.contactShopTv = Utils.findRequiredViewAsType(source, R.id.contact_shop_tv, "field 'contactShopTv'", LinearLayout.class);
        target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
        target.arriveTv = Utils.findRequiredViewAsType(source, R.id.arrive_tv, "field 'arriveTv'", TextView.class);
        target.addressTitleTv = Utils.findRequiredViewAsType(source, R.id.address_title_tv, "field 'addressTitleTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.contactUserTv = Utils.findRequiredViewAsType(source, R.id.contact_user_tv, "field 'contactUserTv'", TextView.class);
        target.dispatchTypeTv = Utils.findRequiredViewAsType(source, R.id.dispatch_type_tv, "field 'dispatchTypeTv'", TextView.class);
        target.dispathchinfoLl = Utils.findRequiredViewAsType(source, R.id.dispathchinfo_ll, "field 'dispathchinfoLl'", LinearLayout.class);
        target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
        target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", NestedScrollView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
        target.titleIl = Utils.findRequiredView(source, R.id.title_il, "field 'titleIl'");
        target.psyMv = Utils.findRequiredViewAsType(source, R.id.psy_mv, "field 'psyMv'", MapView.class);
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
        target.mapBackIv = Utils.findRequiredViewAsType(source, R.id.map_back_iv, "field 'mapBackIv'", ImageView.class);
        target.kfIv = Utils.findRequiredViewAsType(source, R.id.kf_iv, "field 'kfIv'", ImageView.class);
        target.paywayTv = Utils.findRequiredViewAsType(source, R.id.payway_tv, "field 'paywayTv'", TextView.class);
        target.paywayLl = Utils.findRequiredViewAsType(source, R.id.payway_ll, "field 'paywayLl'", LinearLayout.class);
        target.contactDispatcherTv = Utils.findRequiredViewAsType(source, R.id.contact_dispatcher_tv, "field 'contactDispatcherTv'", TextView.class);
        target.distributorTv = Utils.findRequiredViewAsType(source, R.id.distributor_tv, "field 'distributorTv'", TextView.class);
        target.distributorLine = Utils.findRequiredView(source, R.id.distributor_line, "field 'distributorLine'");
        target.distributorLl = Utils.findRequiredViewAsType(source, R.id.distributor_ll, "field 'distributorLl'", LinearLayout.class);
        // One lookup serves both the btnkf field and the click wiring, and the description names
        // both so a failure message points at each.
        View view = Utils.findRequiredView(source, R.id.right_iv, "field 'btnkf' and method 'onClick'");
        target.btnkf = Utils.castView(view, R.id.right_iv, "field 'btnkf'", ImageView.class);
        btnkfView = view;
        // The debouncing listener ignores a repeat click that arrives within its debounce window.
        // It forwards the clicked view to the final target parameter rather than the this.target
        // field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.refreshSml = Utils.findRequiredViewAsType(source, R.id.refresh_sml, "field 'refreshSml'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first because the field is cleared before the views are
        // released, and a null here means unbind already ran.
        WOrderDetailAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing this first makes any later unbind call throw instead of nulling fields twice.
        this.target = null;

        // Nulling each field drops the activity's references to the views after unbinding.
        target.backIv = null;
        target.titleTv = null;
        target.titleFg = null;
        target.wstausLl = null;
        target.shoplogoIv = null;
        target.shopnameTv = null;
        target.shopinfoLl = null;
        target.wgoodsRv = null;
        target.contactShopTv = null;
        target.totalMoneyTv = null;
        target.arriveTv = null;
        target.addressTitleTv = null;
        target.addressTv = null;
        target.contactUserTv = null;
        target.dispatchTypeTv = null;
        target.dispathchinfoLl = null;
        target.orderCodeTv = null;
        target.orderTimeTv = null;
        target.contentSv = null;
        target.errorLayout = null;
        target.titleIl = null;
        target.psyMv = null;
        target.mapContainer = null;
        target.mapBackIv = null;
        target.kfIv = null;
        target.paywayTv = null;
        target.paywayLl = null;
        target.contactDispatcherTv = null;
        target.distributorTv = null;
        target.distributorLine = null;
        target.distributorLl = null;
        target.btnkf = null;
        target.refreshSml = null;

        // The anonymous listener captures the activity, so leaving it attached would keep the
        // activity reachable through this view.
        btnkfView.setOnClickListener(null);
        btnkfView = null;
    }
}
