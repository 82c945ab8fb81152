/*
 * Binds the FeedBackAct views by id from the activity's view tree: error layout, main content
 * view, input box, counter text, recycler list and title bar. unbind nulls each of those fields
 * again. A required lookup that finds no view with the given id or type fails as soon as binding
 * runs.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class FeedBackAct_ViewBinding implements Unbinder {
  private FeedBackAct target;

  @UiThread
  public FeedBackAct_ViewBinding(FeedBackAct target) {
    // Searches from the decor view, so the activity's content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackAct_ViewBinding(FeedBackAct target, View source) {
    this.target = target;

    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    // mainView is looked up under the id feedback_mainlayout and, like titleFg, is kept as an
    // untyped View.
    target.mainView = Utils.findRequiredView(source, R.id.feedback_mainlayout, "field 'mainView'");
    target.feedEt = Utils.findRequiredViewAsType(source, R.id.feed_et, "field 'feedEt'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackAct target = this.target;
    // Only one unbind is allowed per binding; the next call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.mainView = null;
    target.feedEt = null;
    target.numTv = null;
    target.recyclerView = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.backIv = null;
    target.titleFg = null;
  }
}
