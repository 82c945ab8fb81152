/*
 * Butter Knife binding for HomeFragment. It resolves thirteen views by id from the fragment's
 * layout into its fields, using the project's own SpringView, EllipsizingTextView and
 * DefineErrorLayout types where the fields need them, and clears all of them on unbind. The
 * binding keeps a reference to the fragment until unbind is called once.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Must run on the UI thread with the already-inflated root view as source.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view is not of the
    // requested class.
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.homeSpringView = Utils.findRequiredViewAsType(source, R.id.home_spring_view, "field 'homeSpringView'", SpringView.class);
    target.mainContentSv = Utils.findRequiredViewAsType(source, R.id.main_content_sv, "field 'mainContentSv'", ScrollView.class);
    target.recommendShopRv = Utils.findRequiredViewAsType(source, R.id.recommend_shop_rv, "field 'recommendShopRv'", RecyclerView.class);
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", LinearLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    target.scanIv = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    target.reddotIv = Utils.findRequiredViewAsType(source, R.id.reddot_iv, "field 'reddotIv'", ImageView.class);
    target.fbIv = Utils.findRequiredViewAsType(source, R.id.fb_iv, "field 'fbIv'", ImageView.class);
    // The cast is to the custom EllipsizingTextView, so a plain TextView under this id would fail
    // the binding.
    target.areaNameTv = Utils.findRequiredViewAsType(source, R.id.area_name_tv, "field 'areaNameTv'", EllipsizingTextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment stop referencing the view tree after its view is
    // destroyed.
    target.contentLl = null;
    target.homeSpringView = null;
    target.mainContentSv = null;
    target.recommendShopRv = null;
    target.recommendLl = null;
    target.searchLl = null;
    target.searchHintTv = null;
    target.msgIv = null;
    target.scanIv = null;
    target.reddotIv = null;
    target.fbIv = null;
    target.areaNameTv = null;
    target.errorLayout = null;
  }
}
