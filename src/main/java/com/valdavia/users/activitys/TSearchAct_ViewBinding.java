/*
 * Looks up the search screen's edit box, search label, keyword list and back image by id and
 * stores them on the activity. unbind later sets those fields back to null, and it may run only
 * once per binding.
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

import com.valdavia.users.ui.ClearEditText;
import com.valdavia.users.R;

public class TSearchAct_ViewBinding implements Unbinder {
  private TSearchAct target;

  @UiThread
  public TSearchAct_ViewBinding(TSearchAct target) {
    // Roots the lookups at the window's decor view, so the activity's content must already be set
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSearchAct_ViewBinding(TSearchAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. The quoted text names
    // the field in that error.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.keywordRv = Utils.findRequiredViewAsType(source, R.id.keyword_rv, "field 'keywordRv'", RecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TSearchAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchTv = null;
    target.keywordRv = null;
    target.backIv = null;
  }
}
