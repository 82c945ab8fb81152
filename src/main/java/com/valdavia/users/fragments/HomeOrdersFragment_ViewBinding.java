/*
 * Butter Knife binding for HomeOrdersFragment. It resolves seven views by id into the fragment's
 * fields and sets them to null when unbind is called, which it allows only once.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.SegmentedGroup;

public class HomeOrdersFragment_ViewBinding implements Unbinder {
  private HomeOrdersFragment target;

  @UiThread
  public HomeOrdersFragment_ViewBinding(HomeOrdersFragment target, View source) {
    this.target = target;

    // Any missing id or wrong view class makes the lookup throw with the field name in the
    // message.
    target.radioTuangou = Utils.findRequiredViewAsType(source, R.id.radioTuangou, "field 'radioTuangou'", RadioButton.class);
    target.radioWaimai = Utils.findRequiredViewAsType(source, R.id.radioWaimai, "field 'radioWaimai'", RadioButton.class);
    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.mSegmentedGroup, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.noReadIv = Utils.findRequiredViewAsType(source, R.id.no_read_iv, "field 'noReadIv'", ImageView.class);
    // titleFg is declared as a plain View, so it is looked up without a type cast.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.fragmentContentLl = Utils.findRequiredViewAsType(source, R.id.fragment_content_ll, "field 'fragmentContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrdersFragment target = this.target;
    // Rejects a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the fragment no longer refers to the destroyed layout.
    target.radioTuangou = null;
    target.radioWaimai = null;
    target.mSegmentedGroup = null;
    target.rightIv = null;
    target.noReadIv = null;
    target.titleFg = null;
    target.fragmentContentLl = null;
  }
}
