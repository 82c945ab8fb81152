/*
 * Butter Knife binding that fills the view fields of TShopTypeListFragment from an inflated layout
 * and clears them again. The constructor looks up each required id in source and assigns the view,
 * cast to its class, to the matching fragment field. unbind reverses this by nulling every field
 * it set, and it can run only once per binding.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.valdavia.users.R;

public class TShopTypeListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks this binding as used
   * up.
   */
  private TShopTypeListFragment target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * and the message names the field. A layout change that drops or retypes one of these ids
   * therefore fails here, at bind time, rather than later as a null or cast error.
   */
  @UiThread
  public TShopTypeListFragment_ViewBinding(TShopTypeListFragment target, View source) {
    this.target = target;

    target.titleQbflTv = Utils.findRequiredViewAsType(source, R.id.title_qbfl_tv, "field 'titleQbflTv'", TextView.class);
    target.qbflIv = Utils.findRequiredViewAsType(source, R.id.qbfl_iv, "field 'qbflIv'", ImageView.class);
    target.titleZnpxTv = Utils.findRequiredViewAsType(source, R.id.title_znpx_tv, "field 'titleZnpxTv'", TextView.class);
    target.znpxIv = Utils.findRequiredViewAsType(source, R.id.znpx_iv, "field 'znpxIv'", ImageView.class);
    target.titleSxTv = Utils.findRequiredViewAsType(source, R.id.title_sx_tv, "field 'titleSxTv'", TextView.class);
    target.sxIv = Utils.findRequiredViewAsType(source, R.id.sx_iv, "field 'sxIv'", ImageView.class);
    target.allTypeRv = Utils.findRequiredViewAsType(source, R.id.all_type_rv, "field 'allTypeRv'", RecyclerView.class);
    target.childZnpxTv = Utils.findRequiredViewAsType(source, R.id.child_znpx_tv, "field 'childZnpxTv'", TextView.class);
    target.childLwzjTv = Utils.findRequiredViewAsType(source, R.id.child_lwzj_tv, "field 'childLwzjTv'", TextView.class);
    target.childHpyxTv = Utils.findRequiredViewAsType(source, R.id.child_hpyx_tv, "field 'childHpyxTv'", TextView.class);
    target.childRqzgTv = Utils.findRequiredViewAsType(source, R.id.child_rqzg_tv, "field 'childRqzgTv'", TextView.class);
    target.childRjjjxTv = Utils.findRequiredViewAsType(source, R.id.child_rjjjx_tv, "field 'childRjjjxTv'", TextView.class);
    target.childRjjsxTv = Utils.findRequiredViewAsType(source, R.id.child_rjjsx_tv, "field 'childRjjsxTv'", TextView.class);
    target.childZkxdTv = Utils.findRequiredViewAsType(source, R.id.child_zkxd_tv, "field 'childZkxdTv'", TextView.class);
    target.isShownewSlb = Utils.findRequiredViewAsType(source, R.id.is_shownew_slb, "field 'isShownewSlb'", SwitchButton.class);
    target.resetTv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'resetTv'", TextView.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
    // Looked up without a class, so otherView is held as a plain View and any view type with this
    // id is accepted.
    target.otherView = Utils.findRequiredView(source, R.id.other_view, "field 'otherView'");
    target.transLl = Utils.findRequiredViewAsType(source, R.id.trans_ll, "field 'transLl'", LinearLayout.class);
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.resultRv, "field 'resultRv'", RecyclerView.class);
    target.filterShadowLayout = Utils.findRequiredViewAsType(source, R.id.filterShadowLayout, "field 'filterShadowLayout'", FrameLayout.class);
  }

  /**
   * CallSuper obliges any override to call this method, so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TShopTypeListFragment target = this.target;
    // Reading target into a local and nulling the member first makes a second unbind throw instead
    // of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the old views once its view
    // hierarchy is gone.
    target.titleQbflTv = null;
    target.qbflIv = null;
    target.titleZnpxTv = null;
    target.znpxIv = null;
    target.titleSxTv = null;
    target.sxIv = null;
    target.allTypeRv = null;
    target.childZnpxTv = null;
    target.childLwzjTv = null;
    target.childHpyxTv = null;
    target.childRqzgTv = null;
    target.childRjjjxTv = null;
    target.childRjjsxTv = null;
    target.childZkxdTv = null;
    target.isShownewSlb = null;
    target.resetTv = null;
    target.sureTv = null;
    target.otherView = null;
    target.transLl = null;
    target.resultRv = null;
    target.filterShadowLayout = null;
  }
}
