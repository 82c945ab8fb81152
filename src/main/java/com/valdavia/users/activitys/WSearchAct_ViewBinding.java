/*
 * Assigns the search screen's back image, clearable edit box and search label from the layout to
 * the activity, and nulls them in an unbind that may be called only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.ui.ClearEditText;
import com.valdavia.users.R;

public class WSearchAct_ViewBinding implements Unbinder {
  private WSearchAct target;

  @UiThread
  public WSearchAct_ViewBinding(WSearchAct target) {
    // Needs the activity's content already set, since lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WSearchAct_ViewBinding(WSearchAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The layout element must be a ClearEditText or a subclass, or the lookup throws naming
    // searchEt.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WSearchAct target = this.target;
    // Throws when called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.searchEt = null;
    target.searchTv = null;
  }
}
