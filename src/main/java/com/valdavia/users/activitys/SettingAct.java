/*
 * Settings screen that shows the app version, opens the profile and user-agreement pages, clears
 * cached data and logs the user out. Each time the screen resumes, it posts the stored user key to
 * the user-info query. The HTTP callback passes the parsed reply to mHandler, whose handleMessage
 * stores it in userInfoBean and updates which rows are visible. userInfoBean is shared state: a
 * successful fetch fills it, a failed fetch or a logout clears it, and a profile click forwards it
 * to UserInfoAct.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.youzan.androidsdk.YouzanSDK;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.beans.SheetItemRedBean;
import com.valdavia.users.beans.UserInfoResultBean;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.db.UserInfoManager;
import com.valdavia.users.fragments.MineFragment;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.DataCleanManager;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ActionSheetDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SettingAct extends BaseActivity {


    /**
     * These view fields are filled by SettingAct_ViewBinding from the act_setting layout; they are
     * null before binding and are set to null again by unbind.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.myinfo_tv)
    LinearLayout myinfoTv;
    @BindView(R.id.xieyi_tv)
    LinearLayout xieyiTv;
    @BindView(R.id.cache_tv)
    LinearLayout cacheTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.user_fg)
    View userFg;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.lin_top)
    LinearLayout Lin_top;



    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_setting;
    }


    @Override
    public void initView(View view) {
        // Lin_top gets the activity as click listener, but widgetClick has no case for its id, so
        // a tap on it does nothing.
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.setting_str);

        Lin_top.setOnClickListener(this);


    }


    /**
     * Only the logout row depends on login state: it is shown when userInfoBean is set and hidden
     * when it is null, while the profile row and its divider stay visible in both branches.
     */
    private void setUserLoginStatus() {
        if (userInfoBean != null) {
            myinfoTv.setVisibility(View.VISIBLE);
            userFg.setVisibility(View.VISIBLE);
            logoutTv.setVisibility(View.VISIBLE);

        } else {
            myinfoTv.setVisibility(View.VISIBLE);
            userFg.setVisibility(View.VISIBLE);
            logoutTv.setVisibility(View.GONE);

        }
    }


    @Override
    public void doBusiness(Context mContext) {
        // The version text is prefixed with a capital V, so a version string of 2.3 is shown as
        // V2.3.
        versionTv.setText("V" + Tools.getVersion(this));
        backIv.setOnClickListener(this);
        // Every listener is the activity itself, so all these clicks arrive in widgetClick and are
        // told apart there by view id.
        myinfoTv.setOnClickListener(this);
        xieyiTv.setOnClickListener(this);
        cacheTv.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.myinfo_tv:
                // The bundle carries the current bean, which is null until the first successful
                // fetch and after a failed one or a logout.
                Bundle b = new Bundle();
                b.putSerializable("userInfoBean", userInfoBean);
                startActivityIfLogined(UserInfoAct.class, b);
                break;
            case R.id.xieyi_tv:
                Bundle wapBundle = new Bundle();
                // Opens the agreement page in WebViewAct with an empty share picture and sharing
                // turned off.
                wapBundle.putString("title", getString(R.string.user_xieyi));
                wapBundle.putString("sharePic", "");
                wapBundle.putString("url", ContactUtils.getProtocolWapUrl());
                wapBundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, wapBundle);
                break;
            case R.id.cache_tv:
                showActionSheet("清除缓存后，图片等信息需要重新下载后查看，确定清除？", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only item index 1 triggers the clear; any other index closes the sheet
                        // without action.
                        switch (which) {
                            case 1:
                                DataCleanManager.clearAllCache(SettingAct.this);
                                toast(R.string.clear_success);
                                break;
                        }
                    }
                }, new SheetItemRedBean(getString(R.string.clear_cache)));
                break;
            case R.id.logout_tv:
                showActionSheet("确定要退出吗？", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                // Logout first resets the user key to "0" and clears both the
                                // static MineFragment copy and this screen's copy of the user
                                // bean, then wipes stored preferences and the SDK session, so no
                                // cached copy still reports a logged-in user.
                                BaseUserInfoManager.getInstance().setUserKey("0");
                                MineFragment.baseUserInfoBean = null;
                                userInfoBean = null;
                                SPreUtils.clearUserData(SettingAct.this);
                                // This runs after userInfoBean is nulled, so it hides the logout
                                // row before the screen closes.
                                setUserLoginStatus();
                                YouzanSDK.userLogout(SettingAct.this);
                                UserInfoManager.getInstance().clearUserInfo();
                                finish();
                                break;
                        }
                    }
                }, new SheetItemBean(getString(R.string.logout), R.color.color_f18900));
                break;
        }
    }


    /**
     * The two values only need to differ from each other; handleMessage dispatches on them.
     */
    private final int GET_USER_INFO_SUCCESS = 5;
    private final int GET_USER_INFO_FAIL = 2;
    /**
     * The HTTP callback may run off the UI thread, so its results are posted to this handler, and
     * only handleMessage touches views or userInfoBean.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // The loading indicator is hidden first, so it is dismissed for both outcomes.
            hideLoading();
            switch (msg.what) {
                case GET_USER_INFO_FAIL:
                    // A failed fetch drops any earlier bean, so a later profile click passes null;
                    // the rows are not refreshed on this path.
                    userInfoBean = null;
                    ToastUtils.getInstance(SettingAct.this).showMessage("用户信息获取失败");
                    break;
                case GET_USER_INFO_SUCCESS:
                    hideLoading();
                    UserInfoResultBean userInfoResultBean = (UserInfoResultBean) msg.obj;
                    // A result code of "0" means success; any other code shows the server's
                    // description and keeps the previous bean.
                    if ("0".equals(userInfoResultBean.getResultcode())) {
                        userInfoBean = userInfoResultBean.getResult();
                        setUserLoginStatus();
                    } else {
                        toast(userInfoResultBean.getResultdesc());
                    }
                    break;
            }
        }
    };
    /**
     * Holds the latest user data from queryUserInfo; null means not fetched, fetch failed, or
     * logged out.
     */
    UserInfoResultBean.ResultInfoBean userInfoBean;

    @Override
    protected Handler[] getHandlers() {
        // Returns the one handler this screen owns, wrapped in an array for BaseActivity.
        return new Handler[]{mHandler};
    }

    /**
     * Posts the stored user key to the useraccount queryUserInfo method on the read interface URL;
     * the result reaches handleMessage through GET_USER_INFO_SUCCESS or GET_USER_INFO_FAIL.
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userKey", BaseUserInfoManager.getInstance().getUserKey());
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "useraccount", "queryUserInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed directly into UserInfoResultBean; a null parse result is
                // reported as a failure, so the success branch can read the result code without a
                // null check.
                UserInfoResultBean userInfoResultBean = JSON.parseObject(response.body().string(), UserInfoResultBean.class);
                if (userInfoResultBean == null) {
                    mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                    return;
                }
                // obtainMessage takes a pooled Message already targeted at mHandler, so
                // sendToTarget delivers it there with the parsed bean in obj.
                Message msg = mHandler.obtainMessage();
                msg.what = GET_USER_INFO_SUCCESS;
                msg.obj = userInfoResultBean;
                msg.sendToTarget();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is repeated on every resume, so coming back from UserInfoAct reloads the user
        // data and the logout row's visibility.
        getUserInfo();
    }
}
