/*
 * Attaches WCustomerServiceAct's title views, the three cause radio buttons, their radio group and
 * the submit button to views found by id under a root view, and releases them in unbind. A lookup
 * that finds no view, or a view of the wrong class, fails inside Utils instead of leaving a null
 * field. unbind works only once, because it clears its target before the fields and a repeat call
 * throws.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WCustomerServiceAct_ViewBinding implements Unbinder {
  private WCustomerServiceAct target;

  @UiThread
  public WCustomerServiceAct_ViewBinding(WCustomerServiceAct target) {
    // Searching from the decor view covers the whole window, so this constructor suits an activity
    // whose layout is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WCustomerServiceAct_ViewBinding(WCustomerServiceAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.swbzStr = Utils.findRequiredViewAsType(source, R.id.swbz_str, "field 'swbzStr'", RadioButton.class);
    target.czywRb = Utils.findRequiredViewAsType(source, R.id.czyw_rb, "field 'czywRb'", RadioButton.class);
    target.zbjyRb = Utils.findRequiredViewAsType(source, R.id.zbjy_rb, "field 'zbjyRb'", RadioButton.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.causeRg = Utils.findRequiredViewAsType(source, R.id.cause_rg, "field 'causeRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WCustomerServiceAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind hit the exception above.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.swbzStr = null;
    target.czywRb = null;
    target.zbjyRb = null;
    target.commitBtn = null;
    target.causeRg = null;
  }
}
