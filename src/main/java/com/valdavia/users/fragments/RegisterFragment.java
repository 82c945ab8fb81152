/*
 * Runs the first step of phone-based registration, phone binding or password recovery. The user
 * types a phone number, the fragment asks the server whether that account exists, and then,
 * depending on the mode and the answer, it either requests an SMS code or shows a notice. The mode
 * comes from the "jumpType" argument read in getLayoutId. It sets the texts in initData, the
 * existence rule in the handler and the SMS type in getCheckCode. Both network requests report
 * back only as messages to mHandler, which updates views and, after a successful send, passes the
 * phone number and mode on through sendClick(1, ...).
 */
package com.valdavia.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.UserExistBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RegisterFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.get_code_btn)
    Button getCodeBtn;
    @BindView(R.id.register_tip_tv)
    TextView registerTipTv;

    /**
     * Holds the phone number captured when the code button is tapped; this is the value passed on
     * after a successful SMS send.
     */
    private String phoneStr = "";

    private static final int GET_SMSCODE_SUCCESS = 0;//短信验证码发送成功
    private static final int GET_SMSCODE_FAIL = 1;//短信验证码发送失败
    private static final int QUERY_ACCOUNT_ISEXIST = 2;// 校验账户是否存在
    private static final int QUERY_ACCOUNT_ISEXIST_FAIL = 3;// 校验账户网络请求失败

    /**
     * Mode from the arguments: 1 is free registration, 2 is binding a phone, and any other value
     * (0 when the key is absent) is password recovery. These match the branches in initData,
     * mHandler and getCheckCode.
     */
    private int jumpType;

    @Override
    protected int getLayoutId() {
        // getArguments() must not be null here; a missing key gives 0, which selects the
        // password-recovery behaviour.
        jumpType = getArguments().getInt("jumpType");
        return R.layout.act_register;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Focuses the phone field and opens the keyboard after a short delay. It also keeps the clear
     * icon and the code button in step with whether the field holds any text.
     */
    private void initEditText() {
        phoneNumberEt.setFocusable(true);
        phoneNumberEt.setFocusableInTouchMode(true);
        phoneNumberEt.requestFocus();
        // The keyboard toggle waits 200 ms on a Timer thread, and it is skipped if the fragment
        // has no activity by then.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200);
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // clearIv is null when the view fields are not bound, so text events at that time
                // change nothing.
                if (clearIv != null) {
                    if (TextUtils.isEmpty(editable)) {
                        clearIv.setVisibility(View.INVISIBLE);
                    } else {
                        clearIv.setVisibility(View.VISIBLE);
                    }

                    // The button is enabled for any non-empty text; the 11-character rule is
                    // checked only on click.
                    if (editable.length() > 0) {
                        getCodeBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                        getCodeBtn.setEnabled(true);
                    } else {
                        getCodeBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                        getCodeBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);

        // Texts differ by mode. Registration and binding share the hint and the tip but differ in
        // title and back label; any other mode shows the password-recovery texts.
        if (jumpType == 1) {
            backTv.setText(R.string.login);
            phoneNumberEt.setHint(R.string.input_phone_number);
            registerTipTv.setText(R.string.register_tip);
            titleTv.setText(R.string.free_register);
        } else if (jumpType == 2) {
            backTv.setText(R.string.myinfo_str);
            phoneNumberEt.setHint(R.string.input_phone_number);
            registerTipTv.setText(R.string.register_tip);
            titleTv.setText(R.string.bind_phone);
        } else {
            backTv.setText(R.string.login);
            phoneNumberEt.setHint(R.string.input_register_phone);
            registerTipTv.setText(R.string.look_pass_tip);
            titleTv.setText(R.string.look_pass);
        }

        initEditText();
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.clear_iv:
                phoneNumberEt.setText("");
                break;
            case R.id.back_tv:
                getActivity().finish();
                break;
            case R.id.get_code_btn:
                // Exactly 11 characters are required, and only the length is checked. For example,
                // a 10-character entry shows the correct-number toast and sends no request.
                phoneStr = phoneNumberEt.getEditableText().toString();
                if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
                    toast(getResources().getString(R.string.input_correct_phone));
                } else {
                    isAccountExist();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the results of both requests as messages. Because these arrive after the calls
     * finish, it first returns if titleTv is null, which means the view fields are no longer
     * bound.
     */
    Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (titleTv == null) {
                return;
            }
            switch (msg.what) {
                case GET_SMSCODE_SUCCESS:// 获取验证码成功
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // Result code "0" means the code was sent, so the number and mode go on to the
                    // next step through sendClick(1, bundle). Any other code shows the server's
                    // description instead.
                    if ("0".equals(rb.getResultcode())) {
                        toast(R.string.send_code_success);

                        // 跳转输入验证码界面
                        Bundle bundle = new Bundle();
                        bundle.putString("phone_number", phoneStr);
                        bundle.putInt("jumpType", jumpType);
                        sendClick(1, bundle);
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case GET_SMSCODE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case QUERY_ACCOUNT_ISEXIST:
                    // Loading stays visible when this branch starts the SMS request; it is hidden
                    // only on the paths where the flow stops here.
                    UserExistBean resultBean = (UserExistBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        int exist = resultBean.getResult().getIsExist();
                        // Registration and binding continue only for an unused number (isExist 0),
                        // while recovery continues only for an existing one. For example, in mode
                        // 2 with isExist 1, the dialog is shown and no SMS is requested.
                        if (jumpType == 1) {//免费注册
                            if (exist == 0) {//账号不存在，执行获取验证码
                                getCheckCode();
                            } else {
                                hideLoading();
                                // Both button callbacks are empty, so no further request follows
                                // from the dialog.
                                showNoticeDialog(getString(R.string.account_exist_str), false, true, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void sureBtn() {
                                    }

                                    @Override
                                    public void cancelBtn() {
                                    }
                                });
                            }
                        } else if (jumpType == 2) {//绑定手机账号
                            if (exist == 0) {//账号不存在，执行获取验证码
                                getCheckCode();
                            } else {
                                hideLoading();
                                showNoticeDialog("该手机号已绑定其它帐号，无法与此帐号绑定", false, true, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void sureBtn() {
                                    }

                                    @Override
                                    public void cancelBtn() {
                                    }
                                });
                            }
                        } else { //找回密码
                            hideLoading();
                            if (exist == 0) {//账号不存在，
                                showNoticeDialog(getString(R.string.account_noexist_str), false, true, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void sureBtn() {
                                    }

                                    @Override
                                    public void cancelBtn() {
                                    }
                                });
                            } else {
                                getCheckCode();
                            }
                        }
                    } else {
                        hideLoading();
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case QUERY_ACCOUNT_ISEXIST_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Hands mHandler to the base class as this fragment's only handler.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * 校验账户是否存在
     */
    private void isAccountExist() {

        // Loading is shown before the request, and mHandler hides it when the flow ends.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneNumberEt.getEditableText().toString());

        // 发送异步请求
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "register", "queryUserExist", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    // The body is kept in a string before parsing because it can be read only
                    // once.
                    String jsonString = response.body().string();

                    if (!TextUtils.isEmpty(jsonString)) {
                        // fastjson maps the JSON onto UserExistBean; the handler then reads its
                        // result code and getResult().getIsExist().
                        UserExistBean userExistBean = JSON.parseObject(jsonString, UserExistBean.class);

                        // 查询账户成功，通知主线程更新UI
                        Message msg = mHandler.obtainMessage();
                        msg.what = QUERY_ACCOUNT_ISEXIST;
                        msg.obj = userExistBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(QUERY_ACCOUNT_ISEXIST_FAIL);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the number in the field, and does nothing if the view field is
     * unbound.
     */
    private void getCheckCode() {
        if (phoneNumberEt != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phoneNumberEt.getEditableText().toString());

            // The type depends on the mode: 0 sends "2", 2 sends "3", and any other mode,
            // including 1, sends "1". typeSign and source are always "1".
            if (jumpType == 0) { // 找回密码
                params.put("type", "2");
            } else if (jumpType == 2) { // 绑定手机号
                params.put("type", "3");
            } else {
                params.put("type", "1");
            }
            params.put("typeSign", "1");
            params.put("source", "1");

            // 发送异步请求
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "sms", "sendSms", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // Uses the same outcome mapping as the existence check. A parsed body goes to
                    // GET_SMSCODE_SUCCESS, where its result code decides success; anything else
                    // goes to GET_SMSCODE_FAIL.
                    if (response.isSuccessful()) {
                        String jsonString = response.body().string();

                        if (!TextUtils.isEmpty(jsonString)) {
                            ResultBean resultBean = JSON.parseObject(jsonString, ResultBean.class);

                            // 获取验证码成功，通知主线程更新UI
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_SMSCODE_SUCCESS;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                    }
                }
            });

        }
    }
}
