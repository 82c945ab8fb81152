/*
 * Collects a new password of at least six characters and submits it in one of two ways: as a
 * registration or password update through an OkHttp callback, or as a phone binding for a
 * third-party login through RxJava. The jumpType value stored by initParms selects the title,
 * whether the agreement row is shown, the rule for enabling the finish button, and which request
 * runs. The text watcher and the agreement checkbox both recompute isPassReady and the button
 * state. Results come back through mHandler or an Observer, which update views, show toasts and
 * report to the host via sendClick; onDestroyView clears the pending Rx subscription.
 */
package com.valdavia.users.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AuthLogin;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.exception.InterfaceFailException;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 注册与设置密码
 */
public class SetPassFragment extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.intput_password_et)
    EditText intputPasswordEt;
    @BindView(R.id.show_password_iv)
    ImageView showPasswordIv;
    @BindView(R.id.check_agree)
    CheckBox checkAgree;
    @BindView(R.id.user_protocol)
    TextView userProtocol;
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @BindView(R.id.user_protocol_layout)
    LinearLayout userProtocolLayout;
    @BindView(R.id.clear_password_iv)
    ImageView clearPasswordIv;

    /**
     * Set to true once the input holds six or more characters. afterTextChanged recomputes it on
     * every edit, and setFinishButtonState reads it.
     */
    private boolean isPassReady = false;
    /**
     * Both values are filled by initParms and sent unchanged as "account" and "code" in either
     * request.
     */
    private String phoneNumberStr = "", code = "";
    /**
     * 1 shows the agreement row, requires it to be checked and calls addUserAccount. 2 hides the
     * row and binds a third-party account. Any other value, including 0 when the key is absent,
     * shows the reset title and calls updateUserPassword.
     */
    private int jumpType;//用于判断手机号的注册与修改
    /**
     * Captured when the finish button is clicked. mHandler reads it later to pass the plain
     * password on after a jumpType 1 registration.
     */
    private String passwordStr = "";

    /**
     * Message codes that register's network callback posts to mHandler. Only a non-empty response
     * body yields REGIST_SUCCESS.
     */
    private static final int REGIST_SUCCESS = 0;
    private static final int REGIST_FAIL = 1;
    Unbinder unbinder;
    /**
     * Holds the ThirdLogin subscription so that onDestroyView can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.act_set_password;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // This reads jumpType, so initParms must already have run for the title and agreement row
        // to match the entry point.
        backTv.setText(R.string.phone_check);

        titleTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        userProtocol.setOnClickListener(this);
        showPasswordIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);

        /*
         * 不同的入口方式（注册或者修改密码）修改标题
         */
        if (jumpType == 1) {
            titleTv.setText(getString(R.string.set_pass_title));
            userProtocolLayout.setVisibility(View.VISIBLE);
        } else if (jumpType == 2) {
            titleTv.setText(getString(R.string.set_pass_title));
            userProtocolLayout.setVisibility(View.INVISIBLE);
        } else {
            titleTv.setText(getString(R.string.reset_pass));
            userProtocolLayout.setVisibility(View.INVISIBLE);
        }
        // Runs after the agreement row is configured, because setting up the editor also
        // initialises the checkbox that row contains.
        initEditText();
    }

    /**
     * 输入框的文本变化监听器
     */
    private void initEditText() {
        // Focuses the field and asks the input method to show the keyboard right away, so typing
        // can start without a tap.
        intputPasswordEt.setFocusable(true);
        intputPasswordEt.setFocusableInTouchMode(true);
        intputPasswordEt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) intputPasswordEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(intputPasswordEt, 0);

        intputPasswordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show and clear icons are visible only while the field has text; clearing it
                // hides both again.
                if (s.length() > 0) {
                    showPasswordIv.setVisibility(View.VISIBLE);
                    clearPasswordIv.setVisibility(View.VISIBLE);
                } else {
                    showPasswordIv.setVisibility(View.INVISIBLE);
                    clearPasswordIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A worked example: "abc12" (5 chars) sets false and keeps the button disabled,
                // while "abc123" (6 chars) sets true.
                if (s.length() >= 6) {
                    isPassReady = true;
                } else {
                    isPassReady = false;
                }
                setFinishButtonState();
            }
        });

        // setChecked runs before the listener is attached, so it fires no callback;
        // setCheckAgree(true) is called directly so the checked drawable appears.
        checkAgree.setChecked(true);
        setCheckAgree(true);
        checkAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckAgree(isChecked);
                setFinishButtonState();
            }
        });
    }

    /**
     * Swaps the left compound drawable so the box shows its state with custom artwork.
     */
    private void setCheckAgree(boolean isCheck) {
        if (isCheck) {
            checkAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.agree_check, 0, 0, 0);
        } else {
            checkAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.agree_uncheck, 0, 0, 0);
        }
    }

    private void setFinishButtonState() {
        // Registration needs both a ready password and the agreement checked. For example, six
        // characters with the box unchecked still disables the button.
        if (jumpType == 1) { //当点击注册时需要勾选用户协议
            if (isPassReady&&checkAgree.isChecked()) {
                finishBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                finishBtn.setEnabled(true);
            } else {
                finishBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                finishBtn.setEnabled(false);
            }
        } else {
            // Every other entry point ignores the checkbox, since its row is hidden there.
            if (isPassReady) {
                finishBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                finishBtn.setEnabled(true);
            } else {
                finishBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                finishBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // If a key is missing, getString returns null and overwrites the "" defaults, and getInt
        // returns 0.
        code = parms.getString("code");
        phoneNumberStr = parms.getString("phone_number");
        jumpType = parms.getInt("jumpType");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.clear_password_iv://清除密码的入口
                intputPasswordEt.setText("");
                break;
            case R.id.show_password_iv:
                // Does nothing on empty input. Otherwise it checks the current transformation to
                // decide whether to reveal or mask the text, and swaps the icon to match.
                if (!TextUtils.isEmpty(intputPasswordEt.getText())) {
                    if (intputPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        intputPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                        showPasswordIv.setBackgroundResource(R.drawable.ic_show_password);
                    } else {
                        intputPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                        showPasswordIv.setBackgroundResource(R.drawable.ic_show_password_grey);
                    }
                    // Changing the transformation method can reset the selection, so the cursor is
                    // moved back to the end of the text.
                    intputPasswordEt.setSelection(intputPasswordEt.getText().length());//光标移到末尾
                }
                break;
            case R.id.back_iv:
                // Both back controls report code 3 to the host with no bundle.
                sendClick(3, null);
                break;
            case R.id.back_tv:
                sendClick(3, null);
                break;
            case R.id.user_protocol:
                //用户协议
                Bundle bundle = new Bundle();
                // Opens the protocol page in WebViewAct with an empty share picture and sharing
                // turned off.
                bundle.putString("title", getString(R.string.user_xieyi));
                bundle.putString("sharePic", "");
                bundle.putString("url", ContactUtils.getProtocolWapUrl());
                bundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, bundle);
                break;
            case R.id.finish_btn:
                //完成
                passwordStr = intputPasswordEt.getText().toString();
                // This repeats the six-character check from the watcher, so a press that gets
                // through with short text shows a toast instead of sending a request.
                if (!TextUtils.isEmpty(passwordStr) && passwordStr.length() >= 6) {
                    // jumpType 2 binds the third-party account; 1 and every other value go through
                    // register, which picks its own method name.
                    if (jumpType == 2) {
                        // 绑定手机账号和重设密码
                        bindPhoneAccount(phoneNumberStr, passwordStr);
                    } else {
                        register();
                    }
                } else {
                    ToastUtils.getInstance(getActivity()).showMessage(R.string.input_password_limit);
                }
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Handles the messages posted by register's network callback, so the view updates and toasts
     * happen here rather than inside the callback.
     */
    Handler mHandler = new ZTHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case REGIST_SUCCESS:
                    ResultBean data = (ResultBean) msg.obj;
                    // A resultcode of "0" counts as success. The server's resultdesc is shown as a
                    // toast whether or not it succeeded.
                    if (data.getResultcode().equals("0")) {
                        // 注册成功
                        if (jumpType == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phoneNumberStr);
                            bundle.putString("pass", passwordStr);
                            sendClick(4, bundle);
                        } else {
                            sendClick(5, null);
                        }
                        if (finishBtn != null) {
                            finishBtn.setEnabled(true);
                        }
                    }
                    toast(data.getResultdesc());
                    break;
                case REGIST_FAIL:
                    // This covers transport errors, non-2xx responses and empty bodies: it hides
                    // the loading view, shows a network toast and re-enables the button.
                    hideLoading();
                    toast(R.string.bad_network);
                    if (finishBtn != null) {
                        finishBtn.setEnabled(true);
                    }
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * 注册请求
     */
    private void register() {
        // The password is sent as an MD5 hash from Tools.md5. areaCode falls back to "" when no
        // base location is available.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", phoneNumberStr);
        params.put("password", Tools.md5(passwordStr));
        params.put("code", code);
        if (ContactUtils.getBaseLocation() != null) {
            params.put("areaCode", ContactUtils.getBaseLocation().getAdCode());
        } else {
            params.put("areaCode", "");
        }
        String method;
        // The same "register" endpoint serves both flows; only the method name differs by
        // jumpType.
        if (jumpType == 1) {
            method = "addUserAccount";
        } else {
            method = "updateUserPassword";
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil
                .getInstance().getWriteInterfaceUrl(), "register", method, params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(REGIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a 2xx response with a non-empty body becomes REGIST_SUCCESS; every
                        // other outcome becomes REGIST_FAIL.
                        if (response.isSuccessful()) {
                            String retunStr = response.body().string();
                            if (!TextUtils.isEmpty(retunStr)) {

                                // fastjson maps the body onto ResultBean. The parsed bean rides in
                                // msg.obj, which the handler casts back.
                                ResultBean dt = JSON.parseObject(retunStr, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = REGIST_SUCCESS;
                                msg.obj = dt;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(REGIST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(REGIST_FAIL);
                        }
                    }
                });
    }


    /**
     * 从第三方登录过来，授权成功后再绑定手机号和设置密码。
     *
     * @param phone    手机号
     * @param password 输入的密码
     */
    private void bindPhoneAccount(final String phone, final String password) {
        // The third-party data is a nested bundle under "authData" in the fragment arguments.
        // Without it, a toast is shown and no request is sent.
        Bundle bundle = getArguments();
        final Bundle authData = bundle != null ? bundle.getBundle("authData") : null;
        if (authData == null) {
            toast("授权登录失败");
            if (finishBtn != null) {
                finishBtn.setEnabled(true);
            }
            return;
        }
        final String md5Pass = Tools.md5(password);
        // Values are typed Object because way is an int, and name and sex are read with the
        // untyped Bundle.get.
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("account", phone);
        params.put("password", md5Pass);
        params.put("code", code);
        final int way = authData.getInt("way");
        params.put("way", way);
        final String openId = authData.getString("openId");
        params.put("openId", openId);
        params.put("name", authData.get("name"));
        params.put("sex", authData.get("sex"));
        params.put("headPortrait", authData.getString("headPortrait"));
        params.put("deviceNo", authData.getString("deviceNo"));
        if (ContactUtils.getBaseLocation() != null) {
            params.put("areaCode", ContactUtils.getBaseLocation().getAdCode());
        } else {
            params.put("areaCode", "");
        }
        // GeneralOnSubscribe runs the "login"/"ThirdLogin" call when subscribed. The request runs
        // on the io scheduler and the Observer callbacks run on the main thread, so they may touch
        // views.
        Observable<GeneralResultBean<Object>> thirdLogin = Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(), "login",
                "ThirdLogin", params, Object.class));
        thirdLogin.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralResultBean<Object>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is registered before the request starts, so onDestroyView can
                // dispose it even while it is still loading.
                disposables.add(d);
                showLoading();
            }

            @Override
            public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                // The openId is saved under the QQ or WeChat key according to way; any other way
                // saves nothing. The host then gets code 17 with the phone and the plain password.
                toast(resultBean.getResultdesc());
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("pass", password);
                if (way == AuthLogin.QQ.getWay()) {
                    SPreUtils.setParam(getContext(), SPreUtils.QQ_WAY, openId);
                } else if (way == AuthLogin.WECHAT.getWay()) {
                    SPreUtils.setParam(getContext(), SPreUtils.WECHAT_WAY, openId);
                }

                sendClick(17, bundle);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                hideLoading();
                // Only IOException and InterfaceFailException produce a toast; any other error
                // just hides the loading view.
                if (e instanceof IOException) {
                    toast(R.string.bad_network);
                } else if (e instanceof InterfaceFailException) {
                    toast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the bound views can be null here. This re-applies the button rule for
        // the current text and checkbox.
        if (finishBtn != null) {
            setFinishButtonState();
        }
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending ThirdLogin subscription so its callbacks never reach views
        // that have been torn down, and it leaves the container usable if the view is recreated.
        disposables.clear();
        super.onDestroyView();
    }

}
