/*
 * Lets a user change their password by entering the old and the new one, then sending both through
 * Tools.md5 to the account service. Two TextWatchers keep each field's show and clear icons, and
 * the confirm button's enabled state, in step with the text, while the click handler clears,
 * reveals or submits. Submission validates locally, shows loading and posts the request. The
 * OkHttp callback hands its outcome to mHandler as a message, and handleMessage hides loading,
 * shows a toast, and finishes the activity only when the server's result code is "0".
 */
package com.valdavia.users.activitys;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChangePassAct extends BaseActivity {
    /**
     * Message codes for mHandler. SUCCESS only means the HTTP call returned a successful status;
     * the server can still refuse the change inside the ResultBean.
     */
    private static final int CHANGE_USERINFO_SUCCESS = 1;
    private static final int CHANGE_USERINFO_FAIL = 2;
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
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.clear_password_iv)
    ImageView clearPasswordIv;
    @BindView(R.id.show_password_iv)
    ImageView showPasswordIv;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.clear_old_iv)
    ImageView clearOldIv;
    @BindView(R.id.show_old_iv)
    ImageView showOldIv;

    @Override
    public void initParms(Bundle parms){

    }

    @Override
    public int getLayout(){
        return R.layout.act_change_password;
    }

    @Override
    public void initView(View view){
        setSheetStatusBar();
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.change_password));



        backIv.setOnClickListener(this);

        sureBtn.setOnClickListener(this);
        clearOldIv.setOnClickListener(this);
        showOldIv.setOnClickListener(this);
        clearPasswordIv.setOnClickListener(this);
        showPasswordIv.setOnClickListener(this);

        // The old-password field starts masked and focused, and the soft keyboard is requested
        // visible, so the user can type at once.
        oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordEt.setFocusable(true);
        oldPasswordEt.setFocusableInTouchMode(true);
        oldPasswordEt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void doBusiness(Context mContext){
        // Until the first edit after this, the eye and clear icons and the confirm button keep
        // whatever state the layout gives them.
        oldPasswordEt.addTextChangedListener(new OldPasswordWatcher());
        newPasswordEt.addTextChangedListener(new NewPasswordWatcher());
    }

    @Override
    public void widgetClick(View v){
        switch(v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.sure_btn:
                changeUserInfo(1);
                break;
            case R.id.clear_old_iv:
                // Setting empty text fires OldPasswordWatcher, which hides this field's icons and
                // disables the confirm button; the clear action on the new field works the same
                // way through NewPasswordWatcher.
                oldPasswordEt.setText("");
                break;
            case R.id.show_old_iv:
                showAndHideOldPassword();
                break;
            case R.id.clear_password_iv:
                newPasswordEt.setText("");
                break;
            case R.id.show_password_iv:
                showAndHideNewPassword();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Handler[] getHandlers(){
        return new Handler[]{
                mHandler
        };
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_USERINFO_SUCCESS:
                    hideLoading();
                    // msg.obj is the ResultBean parsed in onResponse. A result code other than "0"
                    // means the server refused the change, so its resultdesc is shown and the
                    // screen stays open for another try.
                    ResultBean rb = (ResultBean) msg.obj;
                    if ("0".equals(rb.getResultcode())) {
                        toast(R.string.change_success);
                        finish();
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;

                // Covers both transport failures and non-successful HTTP statuses. Each path calls
                // hideLoading to undo the showLoading from changeUserInfo.
                case CHANGE_USERINFO_FAIL:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
            }
        }
    };

    /**
     * Toggles the new-password field between masked (PasswordTransformationMethod) and plain
     * (HideReturnsTransformationMethod), and swaps the eye icon to match; an empty field leaves
     * everything as is. Clearing the field does not reset the mode, so a revealed field stays
     * revealed when retyped.
     */
    private void showAndHideNewPassword() {
        if (newPasswordEt.getText().length() == 0) {
            // 无密码不弹出
            return;
        }
        if (newPasswordEt.getTransformationMethod()instanceof PasswordTransformationMethod){
            newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordIv.setImageResource(R.drawable.ic_show_password);
        } else {
            newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
        }
    }
    /**
     * Same toggle as showAndHideNewPassword, applied to the old-password field and its eye icon.
     */
    private void showAndHideOldPassword() {
        if (oldPasswordEt.getText().length() == 0) {
            // 无密码不弹出
            return;
        }
        if (oldPasswordEt.getTransformationMethod()instanceof PasswordTransformationMethod) {
            oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showOldIv.setImageResource(R.drawable.ic_show_password);
        } else{
            oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showOldIv.setImageResource(R.drawable.ic_show_password_grey);
        }
    }
    /**
     * onTextChanged shows the eye and clear icons only while the field has text; INVISIBLE keeps
     * their layout space when the field is empty. afterTextChanged re-evaluates the confirm button
     * from both fields, not just this one.
     */
    private class OldPasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                showOldIv.setVisibility(View.VISIBLE);
                clearOldIv.setVisibility(View.VISIBLE);
            } else {
                showOldIv.setVisibility(View.INVISIBLE);
                clearOldIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSureBtnStatus();
        }
    }

    /**
     * Mirror of OldPasswordWatcher for the new-password field and its two icons.
     */
    private class NewPasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            setSureBtnStatus();
        }
    }



    /**
     * 修改用户信息
     */
    public void changeUserInfo(int type) {

        // Checks run in order: old password empty, new password empty, new password shorter than 6
        // characters. The first one that fails shows its message and nothing is sent. For example,
        // old "abc" with new "12345" (5 characters) passes the first two checks and stops at the
        // length check.
        if (TextUtils.isEmpty(oldPasswordEt.getText().toString())) {
            toast(getString(R.string.change_pass_error1));
            return;
        }

        if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            toast(getString(R.string.change_pass_error2));
            return;
        }

        if (newPasswordEt.getText().toString().length() < 6) {
            toast(getString(R.string.change_pass_error3));
            return;
        }

        // Loading is shown only after validation passes, so none of the early returns leaves a
        // spinner to hide.
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // Both passwords go through Tools.md5 before they are put in the map, so the typed text
        // itself is not placed in the request parameters.
        params.put("password", Tools.md5(newPasswordEt.getText().toString()));
        params.put("oldPassword", Tools.md5(oldPasswordEt.getText().toString()));

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "wuseraccount","updateAccountByUserKey", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The callback never touches views; it turns the outcome into a message
                        // for mHandler. A successful status parses the body into a ResultBean, and
                        // any other status is reported the same way as a network failure.
                        if (response.isSuccessful()) {
                            Message msg = mHandler.obtainMessage();
                            ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                            msg.what = CHANGE_USERINFO_SUCCESS;
                            msg.obj = rb;
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
                        }

                    }
                });
    }

    /**
     * The button is enabled only when both fields are non-empty. The 6-character minimum is
     * checked on click, so old "a" with new "12" still enables the button and then fails in
     * changeUserInfo.
     */
    private void setSureBtnStatus() {
        if (TextUtils.isEmpty(oldPasswordEt.getText().toString()) || TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            sureBtn.setEnabled(false);
        } else {
            sureBtn.setEnabled(true);
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
        }
    }

}
