/*
 * Wires the eight view fields of a ShopInfoFragment to the views with matching ids under a given
 * root, and clears them again on unbind. The constructor must run before the fragment uses those
 * fields; this is what lets setShopInfo treat a null shopAddressTv as not yet bound.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ShopInfoFragment_ViewBinding implements Unbinder {
    private ShopInfoFragment target;

    @UiThread
    public ShopInfoFragment_ViewBinding(ShopInfoFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent from the layout or the view has another
        // type, and the message names the field.
        target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
        target.callShopIv = Utils.findRequiredViewAsType(source, R.id.call_shop_iv, "field 'callShopIv'", ImageView.class);
        target.shopQualityLayout = Utils.findRequiredViewAsType(source, R.id.shop_quality_layout, "field 'shopQualityLayout'", LinearLayout.class);
        target.shopPhotoLayout = Utils.findRequiredViewAsType(source, R.id.shop_photo_layout, "field 'shopPhotoLayout'", LinearLayout.class);
        target.shopTimeTv = Utils.findRequiredViewAsType(source, R.id.shop_time_tv, "field 'shopTimeTv'", TextView.class);
        target.shopDispatchTv = Utils.findRequiredViewAsType(source, R.id.shop_dispatch_tv, "field 'shopDispatchTv'", TextView.class);
        target.shopAnnounceTv = Utils.findRequiredViewAsType(source, R.id.shop_announce_tv, "field 'shopAnnounceTv'", TextView.class);
        target.announceLayout = Utils.findRequiredViewAsType(source, R.id.announceLayout, "field 'announceLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is dropped before the fields are cleared, so a second unbind throws; afterwards
        // every bound field of the fragment is null.
        this.target = null;

        target.shopAddressTv = null;
        target.callShopIv = null;
        target.shopQualityLayout = null;
        target.shopPhotoLayout = null;
        target.shopTimeTv = null;
        target.shopDispatchTv = null;
        target.shopAnnounceTv = null;
        target.announceLayout = null;
    }
}
