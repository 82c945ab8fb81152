/*
 * Connects GroupFragment1's view fields to the views of an already inflated layout, and later
 * disconnects them. The constructor runs with the fragment and its root view. It looks up each id
 * under source and writes the view into the matching field of target. It also keeps target so that
 * unbind can reach the same fragment. unbind nulls those fields and drops target, so it must
 * follow the constructor and can succeed only once per instance.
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
import com.suke.widget.SwitchButton;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;

public class GroupFragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as the already-cleared
   * marker.
   */
  private GroupFragment1 target;

  /**
   * Each lookup searches source's tree by id, checks the found view against the given class and
   * assigns it. A missing id or a view of another class makes the lookup throw, and the quoted
   * field name identifies the field that failed. Assignments run top to bottom, so a failure
   * partway through leaves the earlier fields of target already set.
   */
  @UiThread
  public GroupFragment1_ViewBinding(GroupFragment1 target, View source) {
    this.target = target;

    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mainRv'", RecyclerView.class);
    target.refreshSml = Utils.findRequiredViewAsType(source, R.id.refresh_sml, "field 'refreshSml'", SmartRefreshLayout.class);
    target.transLl = Utils.findRequiredViewAsType(source, R.id.trans_ll, "field 'transLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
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
    target.resetTv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'resetTv'", TextView.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
    // otherView is the only field taken as a plain View with no class check, so any view under
    // that id is accepted; a missing id still throws.
    target.otherView = Utils.findRequiredView(source, R.id.other_view, "field 'otherView'");
    target.isShownewSlb = Utils.findRequiredViewAsType(source, R.id.is_shownew_slb, "field 'isShownewSlb'", SwitchButton.class);
    target.waimaiTitleTv = Utils.findRequiredViewAsType(source, R.id.waimai_title_tv, "field 'waimaiTitleTv'", EllipsizingTextView.class);
    target.searchBackIv = Utils.findRequiredViewAsType(source, R.id.search_back_iv, "field 'searchBackIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.addressTitleRv = Utils.findRequiredViewAsType(source, R.id.address_title_rv, "field 'addressTitleRv'", RelativeLayout.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    target.addressBackIv = Utils.findRequiredViewAsType(source, R.id.address_back_iv, "field 'addressBackIv'", ImageView.class);
    target.addressBackTv = Utils.findRequiredViewAsType(source, R.id.address_back_tv, "field 'addressBackTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below still reaches the
    // fragment after this.target is gone.
    GroupFragment1 target = this.target;
    // A null target means unbind already ran, so a repeated call fails with an exception instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no layout views
    // after unbinding; a field added to the constructor needs a matching line here.
    target.searchHintTv = null;
    target.searchLl = null;
    target.mainRv = null;
    target.refreshSml = null;
    target.transLl = null;
    target.errorLayout = null;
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
    target.resetTv = null;
    target.sureTv = null;
    target.otherView = null;
    target.isShownewSlb = null;
    target.waimaiTitleTv = null;
    target.searchBackIv = null;
    target.backIv = null;
    target.backTv = null;
    target.addressTitleRv = null;
    target.searchRl = null;
    target.addressBackIv = null;
    target.addressBackTv = null;
  }
}
