/*
 * Binds and releases the loading indicator field of a LoadingUtils object: the constructor finds
 * the view by id inside source and stores it on the target, and unbind clears it.
 */
package com.zt.lib.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.zt.lib.R;

public class LoadingUtils_ViewBinding implements Unbinder {
  private LoadingUtils target;

  @UiThread
  public LoadingUtils_ViewBinding(LoadingUtils target, View source) {
    this.target = target;

    target.libLoadingView = Utils.findRequiredViewAsType(source, R.id.lib_loading_view, "field 'libLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingUtils target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libLoadingView = null;
  }
}
