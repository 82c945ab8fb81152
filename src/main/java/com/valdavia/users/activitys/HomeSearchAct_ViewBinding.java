/*
 * Connects HomeSearchAct's search box, search label, keyword list and back icon to views in its
 * layout, and clears them again. The constructor fills the fields and unbind nulls them, and one
 * instance can be unbound only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.ClearEditText;

public class HomeSearchAct_ViewBinding implements Unbinder {
  private HomeSearchAct target;

  @UiThread
  public HomeSearchAct_ViewBinding(HomeSearchAct target) {
    // The window's decor view is the lookup root, so the whole activity layout is searched. The
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchAct_ViewBinding(HomeSearchAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the quoted text
    // names the field in that error.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.keywordRv = Utils.findRequiredViewAsType(source, R.id.keyword_rv, "field 'keywordRv'", RecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAct target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchTv = null;
    target.keywordRv = null;
    target.backIv = null;
  }
}
