/*
 * Connects the views of WaimaiMainFragment's layout to its fields and detaches them again, in the
 * same way as the WaimaiMainFragment1 binding. The set here is smaller and includes an
 * AppBarLayout, a CollapsingToolbarLayout and a NestedScrollView. The constructor must run before
 * unbind, and unbind may run only once. A field added to one method needs the matching line in the
 * other.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;

public class WaimaiMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it and checks it for null to reject a second call.
   */
  private WaimaiMainFragment target;

  /**
   * Each lookup throws IllegalStateException, naming its quoted field, if the id is missing under
   * source or the view is of another class.
   */
  @UiThread
  public WaimaiMainFragment_ViewBinding(WaimaiMainFragment target, View source) {
    this.target = target;

    target.waimaiTitleTv = Utils.findRequiredViewAsType(source, R.id.waimai_title_tv, "field 'waimaiTitleTv'", EllipsizingTextView.class);
    target.waimaiContentLl = Utils.findRequiredViewAsType(source, R.id.waimai_content_ll, "field 'waimaiContentLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    // The layout must place these support-design classes, or subclasses of them, under these ids,
    // or binding fails here.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.refreshSml = Utils.findRequiredViewAsType(source, R.id.refresh_sml, "field 'refreshSml'", SmartRefreshLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.netstedSv = Utils.findRequiredViewAsType(source, R.id.netsted_sv, "field 'netstedSv'", NestedScrollView.class);
    target.fbIv = Utils.findRequiredViewAsType(source, R.id.fb_iv, "field 'fbIv'", ImageView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.fbLl = Utils.findRequiredViewAsType(source, R.id.fb_ll, "field 'fbLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes the guard below fire on any later call.
    WaimaiMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the fragment holds no view references after
    // unbinding.
    target.waimaiTitleTv = null;
    target.waimaiContentLl = null;
    target.searchHintTv = null;
    target.searchLl = null;
    target.msgIv = null;
    target.appbar = null;
    target.collapsingToolbar = null;
    target.refreshSml = null;
    target.errorLayout = null;
    target.netstedSv = null;
    target.fbIv = null;
    target.orderStatusTv = null;
    target.fbLl = null;
  }
}
