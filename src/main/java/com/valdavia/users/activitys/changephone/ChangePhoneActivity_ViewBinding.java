/*
 * Binds the phone-change form: two edit boxes, a code button that is both an activity field and
 * clickable, and a finish view that is only clickable. Both click listeners forward to the
 * activity's one onClick. unbind nulls the three activity fields, then detaches and drops the two
 * listener views. Construction needs the inflated layout, and unbind may run only once.
 */
package com.valdavia.users.activitys.changephone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Kept separately from the activity's btnGetCode field so unbind can still reach this view after
   * it nulls that field.
   */
  private View changephoneBtnGetcodeView;

  private View changephoneBtnFinishView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.changephone_et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.changephone_et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the button field and its click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.changephone_btn_getcode, "field 'btnGetCode' and method 'onClick'");
    // castView only checks that the found view is a TextView, throwing with the field name if not;
    // it does not search the tree again.
    target.btnGetCode = Utils.castView(view, R.id.changephone_btn_getcode, "field 'btnGetCode'", TextView.class);
    changephoneBtnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Needed only for its click, so the finish view is kept in the binding and never assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.changephone_btn_finish, "method 'onClick'");
    changephoneBtnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same handler, so the activity separates the get-code and finish
        // actions by view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;

    // Listeners capture the activity, so they are removed before the view references are cleared.
    changephoneBtnGetcodeView.setOnClickListener(null);
    changephoneBtnGetcodeView = null;
    changephoneBtnFinishView.setOnClickListener(null);
    changephoneBtnFinishView = null;
  }
}
