/*
 * Finds FirstShowDialog's two image views by id, stores them in its fields, and clears them again
 * on unbind. ButterKnife.bind(dialog, view) in init reaches the two-argument constructor, while
 * the one-argument form searches the dialog window's decor view.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class FirstShowDialog_ViewBinding implements Unbinder {
  private FirstShowDialog target;

  @UiThread
  public FirstShowDialog_ViewBinding(FirstShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstShowDialog_ViewBinding(FirstShowDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, and the
    // quoted field name appears in the message.
    target.xyhljIv = Utils.findRequiredViewAsType(source, R.id.xyhlj_iv, "field 'xyhljIv'", ImageView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstShowDialog target = this.target;
    // unbind works only once, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xyhljIv = null;
    target.closeIv = null;
  }
}
