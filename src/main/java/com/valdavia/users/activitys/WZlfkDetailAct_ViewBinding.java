/*
 * Binds the views of the WZlfkDetailAct layout into the activity's fields and later clears them,
 * following the ButterKnife Unbinder pattern. The constructor looks up each of the twelve views by
 * id under a root view and casts it to its field type. unbind() nulls the same twelve fields and
 * drops the target, so each binding can be unbound only once.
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

public class WZlfkDetailAct_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); its being null afterwards is how a second unbind() call is detected.
   */
  private WZlfkDetailAct target;

  @UiThread
  public WZlfkDetailAct_ViewBinding(WZlfkDetailAct target) {
    // Uses the window's decor view as the lookup root, so each id may sit anywhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WZlfkDetailAct_ViewBinding(WZlfkDetailAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another class, so a layout change fails here at bind time rather than later.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.swbzRb = Utils.findRequiredViewAsType(source, R.id.swbz_rb, "field 'swbzRb'", RadioButton.class);
    target.czywRb = Utils.findRequiredViewAsType(source, R.id.czyw_rb, "field 'czywRb'", RadioButton.class);
    target.zbjyRb = Utils.findRequiredViewAsType(source, R.id.zbjy_rb, "field 'zbjyRb'", RadioButton.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    target.causeRg = Utils.findRequiredViewAsType(source, R.id.cause_rg, "field 'causeRg'", RadioGroup.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is bound as a plain View with no type cast.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WZlfkDetailAct target = this.target;
    // The first call clears target, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even while the activity object itself is still
    // referenced.
    target.backIv = null;
    target.titleTv = null;
    target.swbzRb = null;
    target.czywRb = null;
    target.zbjyRb = null;
    target.cancelBtn = null;
    target.causeRg = null;
    target.statusTv = null;
    target.backTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
  }
}
