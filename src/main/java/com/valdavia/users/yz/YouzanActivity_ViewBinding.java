/*
 * Wires the activity's back icon, title and X5WebView fields to views in its window, and clears
 * them on unbind. Each required lookup throws, naming the field, if the id is missing or the view
 * has another type.
 */
package com.valdavia.users.yz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.X5WebView;

public class YouzanActivity_ViewBinding implements Unbinder {
  private YouzanActivity target;

  @UiThread
  public YouzanActivity_ViewBinding(YouzanActivity target) {
    // The decor view is used as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouzanActivity_ViewBinding(YouzanActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.youzanWebview = Utils.findRequiredViewAsType(source, R.id.youzan_webview, "field 'youzanWebview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouzanActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views, including the WebView.
    target.backIv = null;
    target.titleTv = null;
    target.youzanWebview = null;
  }
}
