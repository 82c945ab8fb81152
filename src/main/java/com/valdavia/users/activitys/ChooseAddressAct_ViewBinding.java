/*
 * Attaches the views of a ChooseAddressAct screen to that activity's fields and later detaches
 * them. A constructor looks up each view by id in one root view and assigns it. unbind then nulls
 * the same fields. Construction has to come first, and unbind may run only once per instance.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.EllipsizingTextView;

public class ChooseAddressAct_ViewBinding implements Unbinder {
  private ChooseAddressAct target;

  /**
   * Uses the window's decor view as the root, so the activity's layout has to be in place before
   * this runs.
   */
  @UiThread
  public ChooseAddressAct_ViewBinding(ChooseAddressAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAddressAct_ViewBinding(ChooseAddressAct target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is of another
    // type, instead of leaving the field null.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // No class is given here, so titleFg accepts any widget with this id and stays a plain View.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.currentLocTv = Utils.findRequiredViewAsType(source, R.id.current_loc_tv, "field 'currentLocTv'", EllipsizingTextView.class);
    target.titleSearchEt = Utils.findRequiredViewAsType(source, R.id.title_search_et, "field 'titleSearchEt'", EditText.class);
    target.titleSearchLayout = Utils.findRequiredViewAsType(source, R.id.title_search_layout, "field 'titleSearchLayout'", LinearLayout.class);
    target.fragmentContentLl = Utils.findRequiredViewAsType(source, R.id.fragment_content_ll, "field 'fragmentContentLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseAddressAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind reaches the check above and throws.
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.currentLocTv = null;
    target.titleSearchEt = null;
    target.titleSearchLayout = null;
    target.fragmentContentLl = null;
  }
}
