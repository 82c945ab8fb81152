/*
 * Binds RemarkDialog's close icon, remark field, length tip and finish button by resource id, and
 * fails if any of them is missing or of another type. unbind nulls all four fields and throws if
 * it is called a second time.
 */
package com.valdavia.users.ui;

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

public class RemarkDialog_ViewBinding implements Unbinder {
  private RemarkDialog target;

  @UiThread
  public RemarkDialog_ViewBinding(RemarkDialog target) {
    // RemarkDialog calls ButterKnife.bind(this) after setContentView, so the decor view already
    // holds the inflated remarks layout when the lookups run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkDialog_ViewBinding(RemarkDialog target, View source) {
    this.target = target;

    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    target.textLengthTip = Utils.findRequiredViewAsType(source, R.id.text_length_tip, "field 'textLengthTip'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.remarkEt = null;
    target.textLengthTip = null;
    target.finishBtn = null;
  }
}
