/*
 * Connects ChangePassAct's view fields to the views in its layout and later releases them. The
 * two-argument constructor looks up each view by id under a source view and assigns it to the
 * matching field. The one-argument form uses the activity's window decor view as that source.
 * unbind then sets every one of those fields back to null.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ChangePassAct_ViewBinding implements Unbinder {
  private ChangePassAct target;

  @UiThread
  public ChangePassAct_ViewBinding(ChangePassAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassAct_ViewBinding(ChangePassAct target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the description string, if the id is missing or
    // the view has another type, so a layout lacking any of these twelve ids stops binding.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.clearPasswordIv = Utils.findRequiredViewAsType(source, R.id.clear_password_iv, "field 'clearPasswordIv'", ImageView.class);
    target.showPasswordIv = Utils.findRequiredViewAsType(source, R.id.show_password_iv, "field 'showPasswordIv'", ImageView.class);
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", EditText.class);
    target.clearOldIv = Utils.findRequiredViewAsType(source, R.id.clear_old_iv, "field 'clearOldIv'", ImageView.class);
    target.showOldIv = Utils.findRequiredViewAsType(source, R.id.show_old_iv, "field 'showOldIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassAct target = this.target;
    // A second unbind throws. target is cleared before the fields, so afterwards the binding holds
    // no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.newPasswordEt = null;
    target.sureBtn = null;
    target.clearPasswordIv = null;
    target.showPasswordIv = null;
    target.oldPasswordEt = null;
    target.clearOldIv = null;
    target.showOldIv = null;
  }
}
