/*
 * Binds the ChooseAreaFragment's area list, sidebar hint text and index bar from its inflated
 * view, and releases them in unbind. The constructor must run on the UI thread once that view
 * exists.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.valdavia.users.R;

public class ChooseAreaFragment_ViewBinding implements Unbinder {
  private ChooseAreaFragment target;

  @UiThread
  public ChooseAreaFragment_ViewBinding(ChooseAreaFragment target, View source) {
    this.target = target;

    target.arealistRv = Utils.findRequiredViewAsType(source, R.id.arealist_rv, "field 'arealistRv'", RecyclerView.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arealistRv = null;
    target.tvSideBarHint = null;
    target.indexBar = null;
  }
}
