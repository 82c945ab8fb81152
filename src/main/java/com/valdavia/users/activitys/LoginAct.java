/*
 * Signs a user in, either with an account and password or through WeChat or QQ authorization, and
 * finishes the screen once a user key has been stored. A password login posts the account, hashed
 * password and device number over OkHttp, and the network callback hands the outcome to
 * LoginHandler as message 10000 or 10001 so the UI work runs on the main thread. A WeChat or QQ
 * login first gets platform info from UMShareAPI, then asks the server whether the openId is
 * bound. A bound openId logs in through ThirdLogin; an unbound one opens RegisterAct to bind a
 * phone. onActivityResult turns a successful register or bind result into a normal password login,
 * and two ready flags set by text watchers decide whether the login button is enabled.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AuthLogin;
import com.valdavia.users.beans.AuthLoginResult;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.LoginResultBean;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.event.LoginEvent;
import com.valdavia.users.exception.InterfaceFailException;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginAct extends BaseActivity {
    /**
     * Preference key that persists the last signed-in account. The same key carries that account
     * through the LoginHandler message bundle.
     */
    private static final String ACCOUNT_KEY = "account";
    /**
     * Request code for the bind-phone screen; onActivityResult handles it the same way as
     * REGIST_RESULT.
     */
    private static final int REQUEST_BIND_ACCOUNT = 1;

    /**
     * Request code for the plain register screen. It is distinct from REQUEST_BIND_ACCOUNT,
     * although onActivityResult treats both alike.
     */
    public static final int REGIST_RESULT = 0;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.clear_account_iv)
    ImageView clearAccountIv;
    @BindView(R.id.stub_icon)
    ImageView stubIcon;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.clear_password_iv)
    ImageView clearPasswordIv;
    @BindView(R.id.show_password_iv)
    ImageView showPasswordIv;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.wechat_login_tv)
    TextView wechatLoginTv;
    @BindView(R.id.qq_login_tv)
    TextView qqLoginTv;
    /**
     * Collects the Rx subscriptions from the third-party login calls, which are added in each
     * onSubscribe.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each flag is true while its field holds any text. setLoginButtonState enables the login
     * button only when both are true.
     */
    private boolean isAccountReady;
    private boolean isPasswordReady;
    /**
     * Built once per activity. It only keeps a weak reference back, so the OkHttp callback can
     * post results to it without holding the activity.
     */
    private LoginHandler loginHandler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initParms(Bundle parms) {
        setSheetStatusBar();
    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initView(View view) {
        backIv.setVisibility(View.VISIBLE);
        backTv.setText(R.string.cancel_text);
        // The text back button is hidden but still takes up its space; the image back button is
        // the visible one.
        backTv.setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.login);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        clearAccountIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);
        showPasswordIv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        wechatLoginTv.setOnClickListener(this);
        qqLoginTv.setOnClickListener(this);
        // Attaches the watchers before doBusiness fills in the saved account, so that restored
        // text already updates the clear icon and the login button.
        initEditText();
    }

    @Override
    public void doBusiness(Context mContext) {
        //初始化账号
        String account = (String) SPreUtils.getParam(this, ACCOUNT_KEY, "");
        // Prefills the last saved account, or an empty string on the first run. The account
        // watcher reacts to this text like typed input.
        accountEt.setText(account);

        // Asks UMShareAPI to run authorization when user info is requested, so getPlatformInfo in
        // widgetClick authorizes first and returns the profile map.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.clear_password_iv:
                passwordEt.setText("");
                break;
            case R.id.show_password_iv:
                showAndHidePassword();
                break;
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.clear_account_iv:
                accountEt.setText("");
                break;
            case R.id.forget_password_tv:
                // jumpType tells RegisterAct which mode to open in. This screen also uses 2 for
                // binding a phone after a third-party login.
                Bundle fb = new Bundle();
                //0是忘记密码，1是注册
                fb.putInt("jumpType", 0);
                startActivity(RegisterAct.class, fb);
                break;
            case R.id.login_btn:
                // Sends the typed password to be MD5-hashed inside doLogin; the button can only be
                // clicked when both fields are non-empty.
                doLogin(accountEt.getText().toString(), passwordEt.getText().toString(), true);
                break;
            case R.id.register_btn:
                Bundle bundle = new Bundle();
                bundle.putInt("jumpType", 1);
                // Opened for a result: on RESULT_OK, onActivityResult reads the returned phone and
                // pass and logs in with them.
                startActivityForResult(RegisterAct.class, bundle, REGIST_RESULT);
                break;
            case R.id.wechat_login_tv:
                // The same flow runs for QQ below: if the app is installed, authorize and fetch
                // the profile; otherwise open the platform's web page in a browser.
                if (isWechatInstalled()) {
                    UMShareAPI.get(LoginAct.this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                            // The profile map from the SDK supplies uid, name, gender and iconurl
                            // for the later requests.
                            checkIsBindAccount(AuthLogin.WECHAT, map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                            toast("授权登录失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia, int i) {
                            toast("取消授权登录");
                        }
                    });
                } else {
                    //如果没安装微信
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://weixin.qq.com"));
                    startActivity(intent);
                }
                break;
            case R.id.qq_login_tv:
                if (isQQInstalled()) {
                    UMShareAPI.get(LoginAct.this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                            checkIsBindAccount(AuthLogin.QQ, map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                            toast("授权登录失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia, int i) {
                            toast("取消授权登录");
                        }
                    });
                } else {
                    //如果没安装QQ
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://im.qq.com/mobileqq"));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    /**
     * Asks the server whether this platform and openId pair already has an account. Any successful
     * response goes on to authLogin. An InterfaceFailException whose message is the bind-phone
     * prompt opens RegisterAct in bind mode with the profile data.
     */
    private void checkIsBindAccount(final AuthLogin authLogin, final Map<String, String> map) {
        final HashMap<String, Object> params = new HashMap<>(15);
        params.put("way", authLogin.getWay());
        // The platform uid is sent as openId, both here and in authLogin.
        String uid = map.get("uid");
        params.put("openId", uid);
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and activity starts below touch the UI safely.
        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(), "login", "queryAccountIsExist", params, Object.class)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each subscription is added to the shared container, and the loading
                        // indicator shows before the request starts.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                        authLogin(authLogin, map);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Other error types, and server failures with a different message, only
                        // show a toast.
                        hideLoading();
                        if (e instanceof InterfaceFailException) {
                            String message = e.getMessage();
                            toast(e.getMessage());
                            //若没绑定手机号，跳转绑定界面
                            if (message.equals("请先绑定手机号")) {
                                Bundle authBundle = new Bundle();
                                authBundle.putInt("way", authLogin.getWay());
                                authBundle.putString("openId", map.get("uid"));
                                authBundle.putString("name", map.get("name"));
                                // Gender is encoded as in authLogin: "男" becomes "1", and any
                                // other value, including a missing one, becomes "2".
                                authBundle.putString("sex", "男".equals(map.get("gender")) ? "1" : "2");
                                authBundle.putString("headPortrait", map.get("iconurl"));
                                // These are the same fields ThirdLogin receives in authLogin, so
                                // the bind screen can finish the third-party registration with
                                // them.
                                authBundle.putString("deviceNo", Tools.getDeviceId(LoginAct.this));
                                Bundle jumpBundle = new Bundle();
                                jumpBundle.putInt("jumpType", 2);
                                jumpBundle.putBundle("authData", authBundle);
                                startActivityForResult(RegisterAct.class, jumpBundle, REQUEST_BIND_ACCOUNT);
                            }
                        } else {
                            toast("授权登录失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Performs the third-party login with the profile from the SDK. On success it stores the user
     * key, records the uid under the key for that platform, posts a LoginEvent, and finishes with
     * RESULT_OK.
     */
    private void authLogin(final AuthLogin authLogin, final Map<String, String> map) {
        final HashMap<String, Object> params = new HashMap<>(15);
        params.put("way", authLogin.getWay());
        final String uid = map.get("uid");
        params.put("openId", uid);
        params.put("name", map.get("name"));
        // For example, gender "男" sends sex "1", while "女" or null sends "2".
        params.put("sex", "男".equals(map.get("gender")) ? "1" : "2");
        params.put("headPortrait", map.get("iconurl"));
        params.put("deviceNo", Tools.getDeviceId(this));
        // The ThirdLogin response is parsed into AuthLoginResult, which supplies the user key in
        // onNext.
        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(), "login", "ThirdLogin", params, AuthLoginResult.class)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<AuthLoginResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<AuthLoginResult> resultBean) {
                        //保存用户信息
                        BaseUserInfoManager.getInstance().setUserKey(resultBean.getResult().getUserKey());
                        // The uid is kept per platform: QQ_WAY for QQ and WECHAT_WAY for WeChat.
                        // Any other AuthLogin value stores nothing.
                        switch (authLogin) {
                            case QQ:
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.QQ_WAY, uid);
                                break;
                            case WECHAT:
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.WECHAT_WAY, uid);
                                break;
                            default:
                                break;
                        }
                        EventBus.getDefault().post(new LoginEvent(1));
                        toast(R.string.login_success);
                        // This path returns RESULT_OK, but the password path in LoginHandler
                        // returns result code 6, so the calling screen receives different codes.
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        } else {
                            toast("授权登录失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Scans every installed package for the WeChat package name. A null list is treated as not
     * installed.
     */
    private boolean isWechatInstalled() {
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                // The package name is compared exactly, so a renamed or missing package falls
                // through to the web page.
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The same scan as isWechatInstalled, using the QQ package name.
     */
    private boolean isQQInstalled() {
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo info : packageInfos) {
                if ("com.tencent.mobileqq".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initEditText() {
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text clears the flag and hides the clear icon.
                if (TextUtils.isEmpty(editable)) {
                    isAccountReady = false;
                    clearAccountIv.setVisibility(View.INVISIBLE);
                    setLoginButtonState();
                } else if (!isAccountReady) {
                    isAccountReady = true;
                    clearAccountIv.setVisibility(View.VISIBLE);
                    setLoginButtonState();
                }
            }
        });
        // The password starts masked; showAndHidePassword switches between masked and plain text.
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both the clear icon and the show-password icon are hidden when the field is
                // empty and shown again on the first character.
                if (TextUtils.isEmpty(editable)) {
                    isPasswordReady = false;
                    clearPasswordIv.setVisibility(View.INVISIBLE);
                    showPasswordIv.setVisibility(View.INVISIBLE);
                    setLoginButtonState();
                } else if (!isPasswordReady) {
                    isPasswordReady = true;
                    clearPasswordIv.setVisibility(View.VISIBLE);
                    showPasswordIv.setVisibility(View.VISIBLE);
                    setLoginButtonState();
                }

            }
        });
    }

    /**
     * Called after each ready-flag change. Typing into the account field while the password is
     * still empty leaves the button disabled.
     */
    private void setLoginButtonState() {
        loginBtn.setEnabled(isAccountReady && isPasswordReady);
    }

    private void showAndHidePassword() {
        // Does nothing on an empty field, where the eye icon is hidden anyway.
        if (passwordEt.getText().length() != 0) {
            // The current transformation method holds the state: masked switches to plain with the
            // dark icon, and plain switches back with the grey icon.
            if (passwordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordIv.setImageResource(R.drawable.ic_show_password);
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
            }
        }
    }

    /**
     * Posts the account login. Both callers pass isNeedMD5 true, so the plain password is hashed
     * with Tools.md5 before it is sent. The result comes back through loginHandler, not as a
     * return value.
     */
    private void doLogin(String phone, String pass, boolean isNeedMD5) {
        Map<String, String> params = new HashMap<>();
        final String account = phone;
        params.put("account", phone);
        String md5Pass;
        if (isNeedMD5) {
            md5Pass = Tools.md5(pass);
        } else {
            md5Pass = pass;
        }
        params.put("password", md5Pass);
        // Reads the device number from the "device_no" preference; if none is stored, an empty
        // string is sent.
        String deviceNo = (String) SPreUtils.getParam(getApplicationContext(), "device_no", "");
        params.put("deviceNo", deviceNo);
        showLoading();
        // The OkHttp callbacks run off the main thread, so they only post messages. loginHandler
        // then hides the loading indicator and updates the UI.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "login", "userAppLogin", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure becomes message 10001, which shows the bad-network toast.
                loginHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // An HTTP success is parsed as LoginResultBean. Whether the login itself
                    // worked is decided later from its result code in LoginHandler.
                    LoginResultBean loginResultBean = JSON.parseObject(response.body().string(), LoginResultBean.class);
                    Message message = loginHandler.obtainMessage();
                    message.what = 10000;
                    message.obj = loginResultBean;
                    Bundle bundle = new Bundle();
                    // The account rides in the message bundle so that it can be saved only after a
                    // successful login.
                    bundle.putString(ACCOUNT_KEY, account);
                    message.setData(bundle);
                    message.sendToTarget();
                } else {
                    loginHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    /**
     * Persists the account under ACCOUNT_KEY, which doBusiness reads back to prefill the field
     * next time.
     */
    private void saveAccount(String account) {
        SPreUtils.setParam(getApplicationContext(), ACCOUNT_KEY, account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI first, as its authorization flow expects, before
        // this screen handles its own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REGIST_RESULT:
                case REQUEST_BIND_ACCOUNT:
                    // A null intent is ignored. Otherwise the returned phone and pass go through
                    // doLogin, which MD5-hashes the pass before posting.
                    if (data != null) {
                        String phoneNumberStr = data.getExtras().getString("phone");
                        String passwordStr = data.getExtras().getString("pass");
                        doLogin(phoneNumberStr, passwordStr, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the doLogin results on the main thread. Message 10000 carries the parsed bean and
     * the account bundle, and 10001 means a network failure. Messages that arrive after the
     * activity has been collected are dropped.
     */
    private static class LoginHandler extends Handler {
        WeakReference<LoginAct> mLoginAct;

        LoginHandler(LoginAct activity) {
            mLoginAct = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is checked before each use; when it is gone the message is ignored,
            // including the loading indicator.
            if (mLoginAct.get() != null) {
                mLoginAct.get().hideLoading();
                switch (msg.what) {
                    case 10000:
                        LoginResultBean result = (LoginResultBean) msg.obj;
                        // Result code "0" counts as success. Any other code shows the server's
                        // description and keeps the screen open.
                        if ("0".equals(result.getResultcode())) {
                            mLoginAct.get().toast(R.string.login_success);
                            Bundle bundle = msg.getData();
                            // The user key is stored before the LoginEvent is posted and before it
                            // is read back for the push alias.
                            BaseUserInfoManager.getInstance().setUserKey(result.getResult().getUserKey());
                            EventBus.getDefault().post(new LoginEvent(1));
                            String account = bundle.getString(ACCOUNT_KEY);
                            //设置极光別名
                            JPushInterface.setAlias(mLoginAct.get(), 1, BaseUserInfoManager.getInstance().getUserKey());
                            // The account is saved only after a successful login, so a failed
                            // attempt keeps the earlier saved account.
                            mLoginAct.get().saveAccount(account);
                            mLoginAct.get().setResult(6);
                            mLoginAct.get().finish();
                        } else {
                            mLoginAct.get().toast(result.getResultdesc());
                        }
                        break;
                    case 10001:
                        mLoginAct.get().toast(R.string.bad_network);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
