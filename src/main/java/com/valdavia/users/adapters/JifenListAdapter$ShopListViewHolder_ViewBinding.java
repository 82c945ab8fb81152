/*
 * Binds the views of a JifenListAdapter row holder by id from the row view: the description, time
 * and amount texts, a LinearLayout and a divider view. unbind sets them all back to null. Each
 * lookup is required, so the item layout must contain all five ids.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class JifenListAdapter$ShopListViewHolder_ViewBinding implements Unbinder {
  private JifenListAdapter.ShopListViewHolder target;

  @UiThread
  public JifenListAdapter$ShopListViewHolder_ViewBinding(JifenListAdapter.ShopListViewHolder target,
      View source) {
    this.target = target;

    target.jifenDesc = Utils.findRequiredViewAsType(source, R.id.jifen_desc, "field 'jifenDesc'", TextView.class);
    target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.jifenNum = Utils.findRequiredViewAsType(source, R.id.jifen_num, "field 'jifenNum'", TextView.class);
    // The divider is bound as a plain View, with no type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenListAdapter.ShopListViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jifenDesc = null;
    target.addTime = null;
    target.moreLayout = null;
    target.jifenNum = null;
    target.line = null;
  }
}
