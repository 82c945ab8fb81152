/*
 * Binds ShowHotSearchFragment's five view fields to the views with matching ids under a root view,
 * and clears them on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another class. The target is held only until unbind.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.valdavia.users.R;

public class ShowHotSearchFragment_ViewBinding implements Unbinder {
  private ShowHotSearchFragment target;

  @UiThread
  public ShowHotSearchFragment_ViewBinding(ShowHotSearchFragment target, View source) {
    this.target = target;

    target.hotSearchLl = Utils.findRequiredViewAsType(source, R.id.hot_search_ll, "field 'hotSearchLl'", LinearLayout.class);
    target.historySearchLl = Utils.findRequiredViewAsType(source, R.id.history_search_ll, "field 'historySearchLl'", LinearLayout.class);
    target.hotSearchFlagFl = Utils.findRequiredViewAsType(source, R.id.hot_search_flag_fl, "field 'hotSearchFlagFl'", FlowLayout.class);
    target.historySearchFlagFl = Utils.findRequiredViewAsType(source, R.id.history_search_flag_fl, "field 'historySearchFlagFl'", FlowLayout.class);
    target.historySearchClearImg = Utils.findRequiredViewAsType(source, R.id.history_search_clear_img, "field 'historySearchClearImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowHotSearchFragment target = this.target;
    // A second unbind throws because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment must not use them after this point.
    target.hotSearchLl = null;
    target.historySearchLl = null;
    target.hotSearchFlagFl = null;
    target.historySearchFlagFl = null;
    target.historySearchClearImg = null;
  }
}
