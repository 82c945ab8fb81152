/*
 * Binds views from an inflated layout to fields of a WMainAct instance and releases them again.
 * The constructor looks up each view by resource id inside the given source view, casts it to the
 * declared widget type and assigns it to the matching field on the target. unbind() sets every one
 * of those fields back to null and drops the target reference. It must come after construction and
 * may run only once per binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WMainAct_ViewBinding<T extends WMainAct> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), which sets it to null to mark the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public WMainAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType fails if the id is absent
    // from source or the view is not of the given class, and the quoted field name is used in that
    // error message.
    target.waimaiTitleLeftIv = Utils.findRequiredViewAsType(source, R.id.waimai_title_left_iv, "field 'waimaiTitleLeftIv'", ImageView.class);
    target.waimaiTitleTv = Utils.findRequiredViewAsType(source, R.id.waimai_title_tv, "field 'waimaiTitleTv'", TextView.class);
    target.waimaiRightTv = Utils.findRequiredViewAsType(source, R.id.waimai_right_tv, "field 'waimaiRightTv'", TextView.class);
    target.waimaiContentLl = Utils.findRequiredViewAsType(source, R.id.waimai_content_ll, "field 'waimaiContentLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.titleSearchLayout = Utils.findRequiredViewAsType(source, R.id.title_search_layout, "field 'titleSearchLayout'", LinearLayout.class);
    target.titleSearchTv = Utils.findRequiredViewAsType(source, R.id.title_search_tv, "field 'titleSearchTv'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.netstedSv = Utils.findRequiredViewAsType(source, R.id.netsted_sv, "field 'netstedSv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.waimaiTitleLeftIv = null;
    target.waimaiTitleTv = null;
    target.waimaiRightTv = null;
    target.waimaiContentLl = null;
    target.searchHintTv = null;
    target.searchLl = null;
    target.msgIv = null;
    target.toolbar = null;
    target.appbar = null;
    target.titleSearchLayout = null;
    target.titleSearchTv = null;
    target.collapsingToolbar = null;
    target.netstedSv = null;

    // Clearing the reference is what makes any later unbind() call throw.
    this.target = null;
  }
}
