/*
 * Wires the profile screen. Thirteen text and image views are found by id and stored on the
 * activity, and eight clickable views get listeners that all forward to the activity's one
 * onClick. The binding keeps its own references to those eight views so that unbind can detach
 * their listeners before it nulls the activity's fields. Construction needs the layout already
 * inflated, and unbind works only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class UserInfoAct_ViewBinding implements Unbinder {
  private UserInfoAct target;

  /**
   * The clickable views are held here, not on the activity, because unbind must reach them to
   * remove their listeners and none of them is an activity field.
   */
  private View userinfoBtnHeadimgView;

  private View userinfoBtnNicknameView;

  private View userinfoBtnSexView;

  private View userinfoBtnBirthdayView;

  private View userinfoBtnChangepwdView;

  private View userinfoBtnChangephoneView;

  private View qqLayoutView;

  private View wechatLayoutView;

  @UiThread
  public UserInfoAct_ViewBinding(UserInfoAct target) {
    // Uses the window's decor view as the search root. Calling this before the content view is set
    // makes the first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoAct_ViewBinding(final UserInfoAct target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // A missing id or a view of the wrong class throws IllegalStateException with the quoted field
    // name in the message, so these ids must stay in step with the layout.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    target.oprNicknameTv = Utils.findRequiredViewAsType(source, R.id.opr_nickname_tv, "field 'oprNicknameTv'", TextView.class);
    target.oprSexTv = Utils.findRequiredViewAsType(source, R.id.opr_sex_tv, "field 'oprSexTv'", TextView.class);
    target.oprBirthdayTv = Utils.findRequiredViewAsType(source, R.id.opr_birthday_tv, "field 'oprBirthdayTv'", TextView.class);
    target.oprPhoneTv = Utils.findRequiredViewAsType(source, R.id.opr_phone_tv, "field 'oprPhoneTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.oprQqTv = Utils.findRequiredViewAsType(source, R.id.opr_qq_tv, "field 'oprQqTv'", TextView.class);
    target.oprWecatTv = Utils.findRequiredViewAsType(source, R.id.opr_wecat_tv, "field 'oprWecatTv'", TextView.class);
    target.tvZtAccount = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_ztaccount, "field 'tvZtAccount'", TextView.class);
    // Only the click handler needs this view, so it is fetched as a plain View with no type check.
    view = Utils.findRequiredView(source, R.id.userinfo_btn_headimg, "method 'onClick'");
    userinfoBtnHeadimgView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its re-enable post. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here with itself as the argument, so the activity must tell
        // them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_btn_nickname, "method 'onClick'");
    userinfoBtnNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_btn_sex, "method 'onClick'");
    userinfoBtnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_btn_birthday, "method 'onClick'");
    userinfoBtnBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_btn_changepwd, "method 'onClick'");
    userinfoBtnChangepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_btn_changephone, "method 'onClick'");
    userinfoBtnChangephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_layout, "method 'onClick'");
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last clickable view. Adding another needs a field, a lookup and listener here,
    // and a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onClick'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAct target = this.target;
    // A second call finds target already null and throws instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding itself no longer refers to the activity.
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.backTv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.userHeadIv = null;
    target.oprNicknameTv = null;
    target.oprSexTv = null;
    target.oprBirthdayTv = null;
    target.oprPhoneTv = null;
    target.phoneNumberTv = null;
    target.oprQqTv = null;
    target.oprWecatTv = null;
    target.tvZtAccount = null;

    // Each listener captures the activity, so it is detached before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    userinfoBtnHeadimgView.setOnClickListener(null);
    userinfoBtnHeadimgView = null;
    userinfoBtnNicknameView.setOnClickListener(null);
    userinfoBtnNicknameView = null;
    userinfoBtnSexView.setOnClickListener(null);
    userinfoBtnSexView = null;
    userinfoBtnBirthdayView.setOnClickListener(null);
    userinfoBtnBirthdayView = null;
    userinfoBtnChangepwdView.setOnClickListener(null);
    userinfoBtnChangepwdView = null;
    userinfoBtnChangephoneView.setOnClickListener(null);
    userinfoBtnChangephoneView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
  }
}
