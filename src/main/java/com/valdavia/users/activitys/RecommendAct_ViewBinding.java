/*
 * Finds the title-bar views and the four share buttons by id under a source view and assigns them
 * to RecommendAct's fields; unbind sets the same fields back to null. The target reference also
 * acts as a guard, so unbind works once per binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendAct_ViewBinding implements Unbinder {
  private RecommendAct target;

  @UiThread
  public RecommendAct_ViewBinding(RecommendAct target) {
    // Searches the whole window through the decor view, so every bound id must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendAct_ViewBinding(RecommendAct target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the error names
    // the quoted field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is only needed as a View, so no type check is made.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.wechatFriend = Utils.findRequiredViewAsType(source, R.id.wechat_friend, "field 'wechatFriend'", TextView.class);
    target.wechatCircle = Utils.findRequiredViewAsType(source, R.id.wechat_circle, "field 'wechatCircle'", TextView.class);
    target.qqFriend = Utils.findRequiredViewAsType(source, R.id.qq_friend, "field 'qqFriend'", TextView.class);
    target.qqCircle = Utils.findRequiredViewAsType(source, R.id.qq_circle, "field 'qqCircle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAct target = this.target;
    // Because target is cleared first, a repeat call fails here instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.wechatFriend = null;
    target.wechatCircle = null;
    target.qqFriend = null;
    target.qqCircle = null;
  }
}
