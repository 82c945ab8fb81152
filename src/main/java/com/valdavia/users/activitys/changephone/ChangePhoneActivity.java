/*
 * Screen for rebinding the account to a new phone number. A get-code click checks the number
 * against the old one and asks the presenter to send an SMS; on success, a 60-second countdown
 * locks the button. A finish click sends the typed code to the presenter. On success, the new
 * number is stored as the account and the screen closes with RESULT_OK.
 */
package com.valdavia.users.activitys.changephone;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zt.lib.util.ToastUtils;
import com.valdavia.users.R;
import com.valdavia.users.activitys.changephone.presenter.ChangePhonePresenter;
import com.valdavia.users.activitys.changephone.view.IChangePhoneView;
import com.valdavia.users.base.XBaseActivity;
import com.valdavia.users.db.SPreUtils;

public class ChangePhoneActivity extends XBaseActivity<IChangePhoneView, ChangePhonePresenter> implements IChangePhoneView {

  @BindView(R.id.changephone_et_phone)
  EditText etPhone;
  @BindView(R.id.changephone_et_code)
  EditText etCode;
  @BindView(R.id.changephone_btn_getcode)
  TextView btnGetCode;

  private CounterHanlder counterHanlder;
  private String oldPhone;

  @Override
  public void initParms(Bundle parms) {

  }

  @Override
  public int getLayout() {
    return R.layout.activity_change_phone;
  }

  @Override
  public void initView(View view) {
    setSheetStatusBar();
    setTitle(R.string.change_bind_phone);
    // The old number is read as the screen's serializable value, and the get-code check treats a
    // null or empty value as no old number.
    oldPhone = (String) getSerializable();
    // The countdown must exist before any SMS success, because onSmsSuccess starts it without a
    // null check.
    counterHanlder = new CounterHanlder(this, 60);
    counterHanlder.setOnCounterCallback(onCounterCallback);
  }

  @Override
  public void doBusiness(Context mContext) {

  }

  @Override
  @OnClick({R.id.changephone_btn_getcode, R.id.changephone_btn_finish})
  public void onClick(View v) {
    super.onClick(v);
  }

  @Override
  public void widgetClick(View v) {
    switch (v.getId()) {
      case R.id.changephone_btn_getcode:
        String phone = etPhone.getText().toString();
        // Only an exact match with a non-empty old number is refused; otherwise the number goes to
        // the presenter as typed.
        if (!TextUtils.isEmpty(oldPhone)&&oldPhone.equals(phone)){
          ToastUtils.getInstance(this).showMessage("新手机号码不能与原手机号码相同");
          return;
        }
        mPresenter.requestSms(1, phone);
        break;
      case R.id.changephone_btn_finish:
        mPresenter.bindPhone(etCode.getText().toString());
        break;
    }
  }


  @Override
  protected Handler[] getHandlers() {
    return new Handler[0];
  }

  @Override
  public void onSmsShowLoading(String phone) {
    showDialogLoading();
  }

  @Override
  public void onSmsHideLoading(String phone) {
    hideDialogLoading();
  }

  @Override
  public void onSmsFailed(String phone, String code, String desc) {
    ToastUtils.getInstance(this).showMessage(desc);
  }

  /**
   * The countdown starts only after the SMS is reported sent, so a failed request leaves the
   * button enabled.
   */
  @Override
  public void onSmsSuccess(String phone) {
    ToastUtils.getInstance(this).showMessage("验证码发送成功");
    counterHanlder.start();
  }

  @Override
  @NonNull
  protected ChangePhonePresenter createPresenter() {
    return new ChangePhonePresenter();
  }

  @Override
  public void showLoading(String msg) {
    showDialogLoading();
  }

  @Override
  public void hideLoading() {
    hideDialogLoading();
  }

  @Override
  public void onLoadSuccess(String phone) {
    SPreUtils.setParam(this,"account",phone);
    ToastUtils.getInstance(this).showMessage("修改成功");
    setResult(RESULT_OK);
    onBackPressed();
  }

  @Override
  public void onLoadSuccess(String s, boolean ismore, boolean isend) {

  }

  @Override
  public void onLoadFailed(String code, String desc) {
    ToastUtils.getInstance(this).showMessage(desc);
  }

  /**
   * Drives the get-code button from the countdown: disabled at start, showing the remaining
   * seconds on each tick, and re-enabled with its label restored at the end.
   */
  private CounterHanlder.OnCounterCallback onCounterCallback = new CounterHanlder.OnCounterCallback() {
    @Override
    public void onCounterStart() {
      btnGetCode.setEnabled(false);
    }

    @Override
    public void onCounterChange(int time) {
      // Ticks run from 59 down to 1, so the label first reads 59S and never 60S.
      btnGetCode.setText(time + "S");
    }

    @Override
    public void onCounterEnd() {
      btnGetCode.setEnabled(true);
      btnGetCode.setText("获取验证码");
    }
  };
}
