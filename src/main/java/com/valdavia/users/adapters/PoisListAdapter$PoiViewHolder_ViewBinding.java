/*
 * Connects a PoisListAdapter.PoiViewHolder to its row view. The constructor looks up the name text
 * and the separator view by id and stores them in the holder, and unbind clears both fields.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class PoisListAdapter$PoiViewHolder_ViewBinding implements Unbinder {
  private PoisListAdapter.PoiViewHolder target;

  @UiThread
  public PoisListAdapter$PoiViewHolder_ViewBinding(PoisListAdapter.PoiViewHolder target,
      View source) {
    this.target = target;

    target.poinameTv = Utils.findRequiredViewAsType(source, R.id.poiname_tv, "field 'poinameTv'", TextView.class);
    target.poiFg = Utils.findRequiredView(source, R.id.poi_fg, "field 'poiFg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PoisListAdapter.PoiViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poinameTv = null;
    target.poiFg = null;
  }
}
