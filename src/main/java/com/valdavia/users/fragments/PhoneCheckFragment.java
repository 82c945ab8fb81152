/*
 * Checks an SMS code for a phone number handed in through the fragment's arguments. `initParms`
 * stores the number and `jumpType`. `initData` labels the screen by `jumpType`, focuses the code
 * field and starts a 60-second countdown that keeps resending disabled. Entering exactly four
 * characters enables submit. Submit and resend each post to the remote write interface. Their
 * OkHttp callbacks run off the main thread, so they only send messages to `mHandler`. `mHandler`
 * does the UI work: toasts, restarting the countdown, and on an accepted code calling
 * `sendClick(2, bundle)` with the number, the code and `jumpType`. The back and change-number
 * actions call `sendClick(3, null)`.
 */
package com.valdavia.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GetCodeBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PhoneCheckFragment extends BaseFragment{
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.check_number_et)
    EditText checkNumberEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.resend_code_btn)
    TextView resendCodeBtn;
    @BindView(R.id.change_phone_btn)
    Button changePhoneBtn;
    @BindView(R.id.cannot_receive_code_tv)
    TextView cannotReceiveCodeTv;

    Unbinder unbinder;
    //传递过来的手机号码
    private String phoneNumberStr = "";
    //验证码
    private String checkCodeStr = "";
    //负责验证码的网络返回回调
    private static final int GET_SMSCODE_SUCCESS = 0;
    /**
     * These are the `what` values the network callbacks send to `mHandler`. The success codes
     * carry the parsed bean in `obj`. The fail codes are sent empty for a transport error, a
     * non-success HTTP status or an empty body.
     */
    private static final int GET_SMSCODE_FAIL = 1;
    private static final int CHECK_CODE_SUCCESS = 2;
    private static final int CHECK_CODE_FAIL = 3;
    //从哪个跳转过来的，1：注册，2：绑定手机号码，其他：找回密码
    private int jumpType;
    private int flag = 0;

    /**
     * `mHandler` is listed by `getHandlers`. Each network result arrives here, so views are
     * touched only from this handler and never from the callback threads.
     */
    Handler mHandler = new ZTHandler(PhoneCheckFragment.this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SMSCODE_SUCCESS://获取验证码成功
                    hideLoading();
                    GetCodeBean rb = (GetCodeBean) msg.obj;
                    // Only result code "0" restarts the countdown. A refused send shows the
                    // server's text and leaves the resend button as it was.
                    if ("0".equals(rb.getResultcode())) {
                        toast(R.string.send_code_success);
                        // `restart` calls `timer.start()`, which runs the full 60 seconds again
                        // even if a countdown is still going.
                        restart(resendCodeBtn);
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case GET_SMSCODE_FAIL://获取验证码失败
                    toast(R.string.bad_network);
                    hideLoading();
                    break;
                case CHECK_CODE_SUCCESS://检验验证码成功
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Only "0" moves on, but the toast below runs in both cases. An accepted code
                    // therefore also shows the server's description.
                    if ("0".equals(resultBean.getResultcode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone_number", phoneNumberStr);
                        bundle.putString("code",checkCodeStr);
                        bundle.putInt("jumpType",jumpType);
                        sendClick(2, bundle);
                    }
                    toast(resultBean.getResultdesc());
                    break;
                case CHECK_CODE_FAIL://检验验证码失败
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The value is in milliseconds. With 1000 ms ticks it gives a countdown from about 59s down to
     * the finish. It is read once, when `timer` is built.
     */
    private static int LESSTIME = 60000;

    @Override
    protected int getLayoutId() {
        return R.layout.act_phone_check;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    //初始化输入框，立即获取焦点，并自动弹出输入法
    private void initEditText() {
        //获取焦点，光标出现
        checkNumberEt.setFocusable(true);
        // Focusable-in-touch-mode is needed for `requestFocus` to take effect while the device is
        // in touch mode.
        checkNumberEt.setFocusableInTouchMode(true);
        checkNumberEt.requestFocus();
        //弹出输入法
        InputMethodManager inputManager = (InputMethodManager) checkNumberEt
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(checkNumberEt, 0);
        // The watcher is added only here, and `initEditText` is called only from `initData`, so it
        // is registered once.
        checkNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // INVISIBLE rather than GONE, so the field keeps its width when the clear icon
                    // hides.
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
                // The length must be exactly four. For example, "123" keeps submit disabled,
                // "1234" enables it and "12345" disables it again. The characters themselves are
                // not checked here.
                if (s.length() == 4) {
                    commitBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                    commitBtn.setEnabled(true);
                } else {
                    commitBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                    commitBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the values `initParms` stored. If no number was passed, the number label shows null
        // or empty text.
        titleTv.setText(R.string.phone_check);
        phoneNumberTv.setText(phoneNumberStr);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        resendCodeBtn.setOnClickListener(this);
        changePhoneBtn.setOnClickListener(this);
        cannotReceiveCodeTv.setOnClickListener(this);
        // 1 gives the register label, 2 gives the bind-phone label, and anything else, including a
        // missing value (0), gives the find-password label.
        if(jumpType == 1){
            backTv.setText(R.string.free_register);
        }else if(jumpType == 2){
            backTv.setText(R.string.bind_phone);
        }else{
            backTv.setText(R.string.look_pass);
        }
        initEditText();
        // Starting the countdown here keeps resend disabled for the first minute after the screen
        // opens, even though this screen has not itself sent a code yet.
        timer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from reaching the button after the fragment is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private CountDownTimer timer = new CountDownTimer(LESSTIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // `resendCodeBtn` is checked on every tick because the bound views can be cleared
            // while the timer is still running.
            if (resendCodeBtn != null) {
                resendCodeBtn.setEnabled(false);
                resendCodeBtn.setBackgroundResource(R.drawable.shape_round_dadada_bg);
                resendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                // Integer division truncates. For example, 45300 ms left shows "(45s)".
                resendCodeBtn.setText(getString(R.string.resend_code) + "(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            if (resendCodeBtn != null) {
                // When the countdown ends, resend is re-enabled and its normal look is restored.
                resendCodeBtn.setEnabled(true);
                resendCodeBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                resendCodeBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                resendCodeBtn.setText(getString(R.string.resend_code));
            }
        }
    };

    @Override
    public void initParms(Bundle bundle) {
        // A missing "jumpType" reads as 0, which every branch in this class treats as the
        // find-password case.
        phoneNumberStr = bundle.getString("phone_number");
        jumpType = bundle.getInt("jumpType");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            // This is reachable only when the field holds exactly four characters, since submit is
            // enabled only then. The code is copied at click time for `checkCode` and for the
            // success bundle.
            case R.id.commit_btn:
                checkCodeStr = checkNumberEt.getText().toString();
                checkCode();
                break;
            case R.id.back_iv:
                // Only this back path stops the countdown before leaving. The text back button and
                // the change-number button go straight to `sendClick(3, null)`.
                oncancel(resendCodeBtn);
                sendClick(3, null);
                break;
            case R.id.clear_iv:
                checkNumberEt.setText("");
                break;
            case R.id.cannot_receive_code_tv:
                //收不到验证码
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", getString(R.string.cannot_receive_title));
                // The help page opens with an empty share picture and with sharing turned off.
                wapBundle.putString("sharePic", "");
                String smsHelpUrl = ContactUtils.getSmsHelpUrl();
                wapBundle.putString("url", smsHelpUrl);
                wapBundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, wapBundle);
                break;
            case R.id.resend_code_btn:
                //重新发送验证码
                sendCode();
                break;
            case R.id.change_phone_btn:
                //修改手机号码
                sendClick(3, null);
                break;
            case R.id.back_tv:
                sendClick(3, null);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }


    /**
     * Register and bind (`jumpType` 1 or 2) send `typeSign` "2", and any other value sends "4".
     * For example, `jumpType` 0 sends "4". `showLoading` is undone in `mHandler` for every
     * outcome.
     */
    private void checkCode() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("account", phoneNumberStr);
        params.put("code", checkCodeStr);
        if(jumpType == 1 || jumpType == 2){
            params.put("typeSign","2");
        }else{
            params.put("typeSign","4");
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "register",
                "queryCodeByAccount", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status, an empty body and an IOException all end as
                        // `CHECK_CODE_FAIL`, which the user sees as the bad-network toast.
                        if (response.isSuccessful()) {
                            // The body can be read only once, so the string is kept in `str` and
                            // parsed from there.
                            String str = response.body().string();
                            if (!TextUtils.isEmpty(str)) {
                                ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = CHECK_CODE_SUCCESS;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            }else{
                                mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
                            }
                        }else{
                            mHandler.sendEmptyMessage(CHECK_CODE_FAIL);
                        }
                    }
                });
    }

    /**
     * `type` maps `jumpType` 1 to "1", 2 to "3" and anything else to "2". This differs from the
     * `typeSign` mapping in `checkCode`. Here `typeSign` and `source` are always "1".
     */
    private void sendCode(){
        HashMap<String,String> params = new HashMap<>();
        params.put("phone",phoneNumberStr);
        if (jumpType == 1) {
            params.put("type", "1");
        } else if (jumpType == 2) {
            params.put("type", "3");
        } else {
            params.put("type", "2");
        }
        params.put("typeSign","1");
        params.put("source","1");
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "sms",
                "sendSms", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_SMSCODE_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String str = response.body().string();
                            if (!TextUtils.isEmpty(str)) {
                                GetCodeBean getCodeBean = JSON.parseObject(str, GetCodeBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_SMSCODE_SUCCESS;
                                msg.obj = getCodeBean;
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

    /**
     * The view argument is ignored. It stops the shared countdown without re-enabling the resend
     * button, since `onFinish` does not run.
     */
    public void oncancel(View v) {
        timer.cancel();
    }

    /**
     * The view argument is ignored. It restarts the shared countdown from the full 60 seconds.
     */
    public void restart(View v) {
        timer.start();
    }
}
