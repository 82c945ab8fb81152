/*
 * Looks up the web page screen's back image, title, right-hand image, web view and error layout
 * and stores them on the activity. The same five fields are nulled in unbind, which may run once
 * per binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.X5WebView;
import com.valdavia.users.R;

public class WebViewAct_ViewBinding implements Unbinder {
  private WebViewAct target;

  @UiThread
  public WebViewAct_ViewBinding(WebViewAct target) {
    // The decor view is the search root, so this must follow the activity's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewAct_ViewBinding(WebViewAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // The element must be an X5WebView or a subclass; any other view class makes this lookup throw
    // with the field name.
    target.tencetTbsWebview = Utils.findRequiredViewAsType(source, R.id.tencet_tbs_webview, "field 'tencetTbsWebview'", X5WebView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewAct target = this.target;
    // Target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.tencetTbsWebview = null;
    target.errorLayout = null;
  }
}
