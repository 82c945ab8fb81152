/*
 * Connects the view fields of a PhoneCheckFragment to the views in its inflated layout and later
 * detaches them. The constructor fills all ten fields from the source view at once, and unbind
 * releases them; unbind may run only once per binding.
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

public class PhoneCheckFragment_ViewBinding implements Unbinder {
  private PhoneCheckFragment target;

  @UiThread
  public PhoneCheckFragment_ViewBinding(PhoneCheckFragment target, View source) {
    // The target is kept so that unbind can later reach the same fragment's fields.
    this.target = target;

    // Each lookup finds a required view by id and casts it to the given type. A missing id or a
    // wrong type fails here, and the quoted text names the field in that error.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.cannotReceiveCodeTv = Utils.findRequiredViewAsType(source, R.id.cannot_receive_code_tv, "field 'cannotReceiveCodeTv'", TextView.class);
    target.resendCodeBtn = Utils.findRequiredViewAsType(source, R.id.resend_code_btn, "field 'resendCodeBtn'", TextView.class);
    target.changePhoneBtn = Utils.findRequiredViewAsType(source, R.id.change_phone_btn, "field 'changePhoneBtn'", Button.class);
    target.checkNumberEt = Utils.findRequiredViewAsType(source, R.id.check_number_et, "field 'checkNumberEt'", EditText.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call finds null and throws instead of
    // clearing twice.
    PhoneCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.clearIv = null;
    target.commitBtn = null;
    target.cannotReceiveCodeTv = null;
    target.resendCodeBtn = null;
    target.changePhoneBtn = null;
    target.checkNumberEt = null;
    target.phoneNumberTv = null;
  }
}
