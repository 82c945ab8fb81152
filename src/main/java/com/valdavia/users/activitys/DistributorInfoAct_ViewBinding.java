/*
 * Fills the DistributorInfoAct view fields (title bar parts, avatar, name, phone, heathLl and two
 * image views) by id from the activity's view tree, and unbind sets each of them back to null.
 * Each lookup uses ButterKnife's required finder. A missing id or a view of a different type
 * therefore fails at binding time rather than on later use.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class DistributorInfoAct_ViewBinding implements Unbinder {
  private DistributorInfoAct target;

  @UiThread
  public DistributorInfoAct_ViewBinding(DistributorInfoAct target) {
    // Defaults the search root to the window's decor view, which works only after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributorInfoAct_ViewBinding(DistributorInfoAct target, View source) {
    this.target = target;

    // titleFg is stored as a plain View with no type check; the other fields are cast to their
    // declared types.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.heathLl = Utils.findRequiredViewAsType(source, R.id.heath_ll, "field 'heathLl'", LinearLayout.class);
    target.frontImg = Utils.findRequiredViewAsType(source, R.id.front_img, "field 'frontImg'", ImageView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributorInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above. The resets below
    // then drop the activity's references to its views.
    this.target = null;

    target.titleFg = null;
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.userHeadIv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.heathLl = null;
    target.frontImg = null;
    target.backImg = null;
  }
}
