/*
 * Connects the views of WaimaiMainFragment1's layout to the fragment's fields and later detaches
 * them. The constructor looks up each view by resource id under the given root and assigns it to
 * the matching field, checking its class where one is named. unbind then clears every one of those
 * fields and forgets the fragment. The two lists must stay in step, because a field that is bound
 * but not cleared keeps a reference to its view after unbinding. Construction comes first, and
 * unbind may run only once per instance.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;

public class WaimaiMainFragment1_ViewBinding implements Unbinder {
  /**
   * The bound fragment. The constructor sets it and unbind nulls it, and unbind also uses that
   * null as its marker that the binding is already cleared.
   */
  private WaimaiMainFragment1 target;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, with the quoted field in
   * its message, if the id is absent under source or the view has another class. Fields assigned
   * before a failing lookup stay set.
   */
  @UiThread
  public WaimaiMainFragment1_ViewBinding(WaimaiMainFragment1 target, View source) {
    this.target = target;

    // Typed as the app's EllipsizingTextView, so the layout must declare that class or a subclass
    // under this id, not a plain TextView.
    target.waimaiTitleTv = Utils.findRequiredViewAsType(source, R.id.waimai_title_tv, "field 'waimaiTitleTv'", EllipsizingTextView.class);
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mainRv'", RecyclerView.class);
    target.refreshSml = Utils.findRequiredViewAsType(source, R.id.refresh_sml, "field 'refreshSml'", SmartRefreshLayout.class);
    target.addressBackTv = Utils.findRequiredViewAsType(source, R.id.address_back_tv, "field 'addressBackTv'", TextView.class);
    target.transLl = Utils.findRequiredViewAsType(source, R.id.trans_ll, "field 'transLl'", LinearLayout.class);
    target.pxIv = Utils.findRequiredViewAsType(source, R.id.px_iv, "field 'pxIv'", ImageView.class);
    target.xlzgTv = Utils.findRequiredViewAsType(source, R.id.xlzg_tv, "field 'xlzgTv'", TextView.class);
    target.zlzjTv = Utils.findRequiredViewAsType(source, R.id.zlzj_tv, "field 'zlzjTv'", TextView.class);
    target.pfzgTv = Utils.findRequiredViewAsType(source, R.id.pfzg_tv, "field 'pfzgTv'", TextView.class);
    target.qsjzdTv = Utils.findRequiredViewAsType(source, R.id.qsjzd_tv, "field 'qsjzdTv'", TextView.class);
    target.psfzdTv = Utils.findRequiredViewAsType(source, R.id.psfzd_tv, "field 'psfzdTv'", TextView.class);
    // Bound without a type check and kept as a plain View, so any view class under this id is
    // accepted.
    target.otherView = Utils.findRequiredView(source, R.id.other_view, "field 'otherView'");
    target.titleZhpxTv = Utils.findRequiredViewAsType(source, R.id.title_zhpx_tv, "field 'titleZhpxTv'", TextView.class);
    target.zhpxTv = Utils.findRequiredViewAsType(source, R.id.zhpx_tv, "field 'zhpxTv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.fbIv = Utils.findRequiredViewAsType(source, R.id.fb_iv, "field 'fbIv'", ImageView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.fbLl = Utils.findRequiredViewAsType(source, R.id.fb_ll, "field 'fbLl'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.addressBackIv = Utils.findRequiredViewAsType(source, R.id.address_back_iv, "field 'addressBackIv'", ImageView.class);
    target.addressTitleRv = Utils.findRequiredViewAsType(source, R.id.address_title_rv, "field 'addressTitleRv'", RelativeLayout.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Same untyped lookup as otherView, so titleFg is only guaranteed to be a View.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.searchBackIv = Utils.findRequiredViewAsType(source, R.id.search_back_iv, "field 'searchBackIv'", ImageView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it. It copies the fragment into a local and nulls the
   * field before clearing, so a repeated call reaches the guard instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaimaiMainFragment1 target = this.target;
    // A second unbind on the same instance fails here rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, one per field assigned in
    // the constructor.
    target.waimaiTitleTv = null;
    target.mainRv = null;
    target.refreshSml = null;
    target.addressBackTv = null;
    target.transLl = null;
    target.pxIv = null;
    target.xlzgTv = null;
    target.zlzjTv = null;
    target.pfzgTv = null;
    target.qsjzdTv = null;
    target.psfzdTv = null;
    target.otherView = null;
    target.titleZhpxTv = null;
    target.zhpxTv = null;
    target.errorLayout = null;
    target.fbIv = null;
    target.orderStatusTv = null;
    target.fbLl = null;
    target.backIv = null;
    target.addressBackIv = null;
    target.addressTitleRv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.titleLl = null;
    target.searchHintTv = null;
    target.searchLl = null;
    target.searchBackIv = null;
    target.searchRl = null;
  }
}
