/*
 * Copies views out of a MineFragment layout into the fragment's fields and wires one click
 * handler, then undoes all of it on request. The constructor looks up each required view in
 * `source` by id, casts it to the field's declared type and assigns it to the target. The view
 * with id `mine_btn_integral` is not stored on the fragment; it only gets a click listener that
 * forwards to `target.onClick`. `unbind` clears every field it set and detaches that listener. It
 * can run only once, because it clears `target`.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

/**
 * Pairs with one fragment instance for the lifetime of its view hierarchy, and is returned to the
 * caller as an `Unbinder` so the bindings can be released later.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; its null state is the only marker that the bindings
   * have already been cleared.
   */
  private MineFragment target;

  /**
   * Kept here because the fragment has no field for this view, yet `unbind` still needs it to
   * remove the click listener.
   */
  private View mineBtnIntegralView;

  /**
   * Must run on the UI thread. If any id is missing from `source`, or a view is not of the
   * expected class, the lookup fails and the quoted text names the field in the error. Any fields
   * assigned before that point stay set.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One scratch variable reused for every lookup; only its final value, the click view, is kept
    // past the constructor.
    View view;
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'settingIv'");
    target.settingIv = Utils.castView(view, R.id.setting_iv, "field 'settingIv'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.message_iv, "field 'messageIv'");
    target.messageIv = Utils.castView(view, R.id.message_iv, "field 'messageIv'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.no_read_iv, "field 'noReadIv'");
    target.noReadIv = Utils.castView(view, R.id.no_read_iv, "field 'noReadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_head_iv, "field 'userHeadIv'");
    target.userHeadIv = Utils.castView(view, R.id.user_head_iv, "field 'userHeadIv'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = Utils.castView(view, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_info_tv, "field 'myInfoTv'");
    target.myInfoTv = Utils.castView(view, R.id.my_info_tv, "field 'myInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_name_layout, "field 'loginNameLayout'");
    target.loginNameLayout = Utils.castView(view, R.id.login_name_layout, "field 'loginNameLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_login_tv, "field 'goLoginTv'");
    target.goLoginTv = Utils.castView(view, R.id.go_login_tv, "field 'goLoginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.un_login_layout, "field 'unLoginLayout'");
    target.unLoginLayout = Utils.castView(view, R.id.un_login_layout, "field 'unLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collect_iv, "field 'collectIv'");
    target.collectIv = Utils.castView(view, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shoucang_ll, "field 'shoucangLl'");
    target.shoucangLl = Utils.castView(view, R.id.shoucang_ll, "field 'shoucangLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apprise_iv, "field 'appriseIv'");
    target.appriseIv = Utils.castView(view, R.id.apprise_iv, "field 'appriseIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pingjia_ll, "field 'pingjiaLl'");
    target.pingjiaLl = Utils.castView(view, R.id.pingjia_ll, "field 'pingjiaLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.points_num_tv, "field 'pointsNumTv'");
    target.pointsNumTv = Utils.castView(view, R.id.points_num_tv, "field 'pointsNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jifen_ll, "field 'jifenLl'");
    target.jifenLl = Utils.castView(view, R.id.jifen_ll, "field 'jifenLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.remain_tv, "field 'remainTv'");
    target.remainTv = Utils.castView(view, R.id.remain_tv, "field 'remainTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remain_ll, "field 'remainLl'");
    target.remainLl = Utils.castView(view, R.id.remain_ll, "field 'remainLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cash_iv, "field 'cashIv'");
    target.cashIv = Utils.castView(view, R.id.cash_iv, "field 'cashIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cash_num_tv, "field 'cashNumTv'");
    target.cashNumTv = Utils.castView(view, R.id.cash_num_tv, "field 'cashNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.youhui_ll, "field 'youhuiLl'");
    target.youhuiLl = Utils.castView(view, R.id.youhui_ll, "field 'youhuiLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_recommend_ll, "field 'myRecommendLl'");
    target.myRecommendLl = Utils.castView(view, R.id.my_recommend_ll, "field 'myRecommendLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.receive_address_ll, "field 'receiveAddressLl'");
    target.receiveAddressLl = Utils.castView(view, R.id.receive_address_ll, "field 'receiveAddressLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_activity_ll, "field 'myActivityLl'");
    target.myActivityLl = Utils.castView(view, R.id.my_activity_ll, "field 'myActivityLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lxkf_ll, "field 'lxkfLl'");
    target.lxkfLl = Utils.castView(view, R.id.lxkf_ll, "field 'lxkfLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textView6, "field 'textView6'");
    target.textView6 = Utils.castView(view, R.id.textView6, "field 'textView6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_ll, "field 'feedbackLl'");
    target.feedbackLl = Utils.castView(view, R.id.feedback_ll, "field 'feedbackLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hezuo_ll, "field 'hezuoLl'");
    target.hezuoLl = Utils.castView(view, R.id.hezuo_ll, "field 'hezuoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_join_ll, "field 'shopJoinLl'");
    target.shopJoinLl = Utils.castView(view, R.id.shop_join_ll, "field 'shopJoinLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jifen_tv, "field 'jifenTv'");
    target.jifenTv = Utils.castView(view, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jifen_layout, "field 'jifenLayout'");
    target.jifenLayout = Utils.castView(view, R.id.jifen_layout, "field 'jifenLayout'", LinearLayout.class);
    // The descriptor names a method rather than a field because this view is looked up only to
    // attach a click handler.
    view = Utils.findRequiredView(source, R.id.mine_btn_integral, "method 'onClick'");
    mineBtnIntegralView = view;
    // The debouncing listener keeps a rapid repeated tap from reaching `onClick` more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so `onClick` can tell by its id which view was pressed.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the field can be cleared straight away and the rest of the
    // method still reaches the fragment.
    MineFragment target = this.target;
    // A second call finds `target` already null and throws, so callers must pair each binding with
    // exactly one `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from holding on to a view hierarchy that is being
    // torn down. Afterwards, any fragment code that touches these fields must handle null.
    target.settingIv = null;
    target.messageIv = null;
    target.noReadIv = null;
    target.userHeadIv = null;
    target.nicknameTv = null;
    target.myInfoTv = null;
    target.loginNameLayout = null;
    target.goLoginTv = null;
    target.unLoginLayout = null;
    target.collectIv = null;
    target.shoucangLl = null;
    target.appriseIv = null;
    target.pingjiaLl = null;
    target.pointsNumTv = null;
    target.jifenLl = null;
    target.remainTv = null;
    target.remainLl = null;
    target.cashIv = null;
    target.cashNumTv = null;
    target.youhuiLl = null;
    target.shareTv = null;
    target.myRecommendLl = null;
    target.receiveAddressLl = null;
    target.myActivityLl = null;
    target.lxkfLl = null;
    target.textView6 = null;
    target.feedbackLl = null;
    target.hezuoLl = null;
    target.shopJoinLl = null;
    target.jifenTv = null;
    target.jifenLayout = null;

    // The listener is removed before the reference is dropped. Otherwise the view would keep the
    // anonymous listener, and through it the fragment.
    mineBtnIntegralView.setOnClickListener(null);
    mineBtnIntegralView = null;
  }
}
