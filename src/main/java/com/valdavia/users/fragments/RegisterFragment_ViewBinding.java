/*
 * Binds RegisterFragment's back controls, title, phone entry, clear icon, code button and tip text
 * from its inflated layout, then frees them in unbind. All seven lookups are required, so the
 * layout must contain every id or construction fails.
 */
package com.valdavia.users.fragments;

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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'getCodeBtn'", Button.class);
    target.registerTipTv = Utils.findRequiredViewAsType(source, R.id.register_tip_tv, "field 'registerTipTv'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the seven view fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Throwing here marks a repeated unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.phoneNumberEt = null;
    target.clearIv = null;
    target.getCodeBtn = null;
    target.registerTipTv = null;
  }
}
