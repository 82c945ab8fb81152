/*
 * Drives a profile tab that shows either a logged-out layout or the logged-in user's name, avatar
 * and account figures, and routes taps on its rows to other screens. Each time the fragment is
 * shown, refreshData switches views by login state and posts profile and account requests keyed by
 * the stored user key. The OkHttp callbacks parse the JSON bodies with fastjson and pass the beans
 * to mHandler as numbered messages. handleMessage then updates the views or toasts server errors.
 * The last profile is kept in the static baseUserInfoBean, which clicks hand to the user-info and
 * settings screens.
 */
package com.valdavia.users.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.AddressListAct;
import com.valdavia.users.activitys.FeedBackAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.MessageListAct;
import com.valdavia.users.activitys.MyAppriseAct;
import com.valdavia.users.activitys.MyCollectAct;
import com.valdavia.users.activitys.MyJifenAct;
import com.valdavia.users.activitys.MyMessageAct;
import com.valdavia.users.activitys.RecommendAct;
import com.valdavia.users.activitys.SettingAct;
import com.valdavia.users.activitys.UserInfoAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.integral.UserIntegralAct;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.JiFenResultBean;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.beans.MyInfoBean;
import com.valdavia.users.beans.UserInfoResultBean;
import com.valdavia.users.db.UserInfoManager;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.PhoneNoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MineFragment extends BaseFragment {

    /**
     * Message codes for mHandler: each callback sends one and handleMessage switches on it, so the
     * values must stay distinct. Codes 1 to 3 serve the two profile requests, 4 and 5 the
     * unread-message count, and 6 and 7 the points-shop URL request.
     */
    private final int GET_USER_INFO_SUCCESS = 1;
    private final int GET_USER_INFO_FAIL = 2;
    private final int GET_MY_INFO_SUCCESS = 3;
    private static final int GET_MESSAGE_NUMER_SUCCESS = 4;
    private static final int GET_MESSAGE_NUMER_FAIL = 5;
    private final int GET_URL_FAIL = 6;
    private final int GET_URL_SUCCESS = 7;
    /**
     * ButterKnife fills these view fields from fragment_mine; setClick calls methods on most of
     * them in initView, so they must be bound by then.
     */
    @BindView(R.id.user_head_iv)
    RoundedImageView userHeadIv;
    @BindView(R.id.no_read_iv)
    ImageView noReadIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.go_login_tv)
    TextView goLoginTv;
    @BindView(R.id.setting_iv)
    FrameLayout settingIv;
    @BindView(R.id.remain_ll)
    LinearLayout remainLl;
    @BindView(R.id.youhui_ll)
    LinearLayout youhuiLl;
    @BindView(R.id.jifen_ll)
    LinearLayout jifenLl;
    @BindView(R.id.shoucang_ll)
    LinearLayout shoucangLl;
    @BindView(R.id.pingjia_ll)
    LinearLayout pingjiaLl;
    @BindView(R.id.my_activity_ll)
    LinearLayout myActivityLl;
    @BindView(R.id.receive_address_ll)
    LinearLayout receiveAddressLl;
    @BindView(R.id.lxkf_ll)
    LinearLayout lxkfLl;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;
    @BindView(R.id.message_iv)
    FrameLayout messageIv;
    @BindView(R.id.hezuo_ll)
    LinearLayout hezuoLl;
    @BindView(R.id.remain_tv)
    TextView remainTv;
    @BindView(R.id.points_num_tv)
    TextView pointsNumTv;
    @BindView(R.id.cash_num_tv)
    TextView cashNumTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.cash_iv)
    ImageView cashIv;
    @BindView(R.id.apprise_iv)
    ImageView appriseIv;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.login_name_layout)
    LinearLayout loginNameLayout;
    @BindView(R.id.un_login_layout)
    LinearLayout unLoginLayout;
    /**
     * Static, so the last profile from a queryUserInfo reply with result code "0" outlives this
     * instance and is shared by every MineFragment. It stays null until such a reply arrives, and
     * clicks pass it on even while null.
     */
    public static UserInfoResultBean.ResultInfoBean baseUserInfoBean;
    @BindView(R.id.my_recommend_ll)
    LinearLayout myRecommendLl;
    @BindView(R.id.shop_join_ll)
    LinearLayout shopJoinLl;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.jifen_layout)
    LinearLayout jifenLayout;
    @BindView(R.id.my_info_tv)
    TextView myInfoTv;

    /**
     * Account details from the last queryUserInfoByUserKey reply whose code was "0" and whose
     * result was not null.
     */
    private MyInfoBean.UserBean userBean;

    /**
     * Shows the unread dot only when logged in and isNewMessage is exactly "1". Any other value,
     * null included, sets it INVISIBLE so the layout keeps its space. The bean itself must not be
     * null.
     */
    public void refreshMessagCount(MessageBeanResult.MessageCountBean messageCountBean) {
        if (BaseUserInfoManager.getInstance().isLogin()) {
            noReadIv.setVisibility("1".equals(messageCountBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
        } else {
            noReadIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Only wires click listeners here; data loading is left to refreshData, which visibility
     * changes trigger.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setClick();

    }

    @Override
    protected void initData() {

    }


    /**
     * Fetches account figures through useraccount/queryUserInfoByUserKey on the read interface,
     * sending the user key. It returns with no request and no spinner when logged out. A failed
     * status, an empty body or an I/O failure all send GET_USER_INFO_FAIL, the same code
     * getUserInfo uses, which only hides the spinner.
     */
    private void getMyInfo() {
        if (!BaseUserInfoManager.getInstance().isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap();
        params.put("userKey", BaseUserInfoManager.getInstance().getUserKey());
        // Each profile request shows the spinner, and every handler branch for its codes hides it
        // again.
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "useraccount", "queryUserInfoByUserKey", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once as a string; the parsed bean goes to mHandler rather
                    // than touching views from the callback.
                    final String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        MyInfoBean myInfoBean = JSON.parseObject(rv, MyInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_MY_INFO_SUCCESS;
                        msg.obj = myInfoBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                }
            }
        });
    }

    /**
     * Same flow as getMyInfo, but it calls queryUserInfo and posts a UserInfoResultBean under
     * GET_USER_INFO_SUCCESS. The handler then caches that bean in baseUserInfoBean and in
     * UserInfoManager.
     */
    private void getUserInfo() {
        if (!BaseUserInfoManager.getInstance().isLogin()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userKey", BaseUserInfoManager.getInstance().getUserKey());
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "useraccount",
                "queryUserInfo", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                UserInfoResultBean userInfoBean = JSON.parseObject(rv, UserInfoResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_USER_INFO_SUCCESS;
                                msg.obj = userInfoBean;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                        }
                    }
                });

    }

    /**
     * Asks wduiba/userLoginUrl on the write interface for a points-shop login URL, sending empty
     * params. A usable reply makes the handler open that URL in WebViewAct. Unlike the profile
     * requests it shows no spinner, and the handler takes no action on GET_URL_FAIL.
     */
    private void getJifenUrl() {
        if (!BaseUserInfoManager.getInstance().isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wduiba",
                "userLoginUrl", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_URL_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                JiFenResultBean userInfoBean = JSON.parseObject(rv, JiFenResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_URL_SUCCESS;
                                msg.obj = userInfoBean;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_URL_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_URL_FAIL);
                        }
                    }
                });

    }

    /**
     * Switches the header between the named layout and the logged-out layout. When logged in, it
     * keeps jifenTv hidden until setMyInfo decides and starts both profile requests. When logged
     * out, it clears the unread dot, hides the figure texts with GONE, resets the avatar to
     * default_icon and sends no request.
     */
    private void setUserLoginState() {
        if (BaseUserInfoManager.getInstance().isLogin()) {
            loginNameLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
            messageIv.setVisibility(View.VISIBLE);
            pointsNumTv.setVisibility(View.VISIBLE);
            remainTv.setVisibility(View.VISIBLE);
            cashNumTv.setVisibility(View.VISIBLE);
            shareTv.setVisibility(View.VISIBLE);
            jifenTv.setVisibility(View.INVISIBLE);
            getMyInfo();
            getUserInfo();
        } else {
            messageIv.setVisibility(View.VISIBLE);
            loginNameLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
            noReadIv.setVisibility(View.INVISIBLE);
            appriseIv.setVisibility(View.INVISIBLE);
            appriseIv.setVisibility(View.GONE);
            userHeadIv.setImageResource(R.drawable.default_icon);
            pointsNumTv.setVisibility(View.GONE);
            remainTv.setVisibility(View.GONE);
            cashNumTv.setVisibility(View.GONE);
            shareTv.setVisibility(View.GONE);
            jifenTv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Writes the name and avatar, and returns silently when the view is unbound or the bean is
     * null. An empty headPortrait falls back to app_logo, not the default_icon used when logged
     * out.
     */
    private void setUserInfo(UserInfoResultBean.ResultInfoBean resultInfoBean) {
        if (nicknameTv != null && resultInfoBean != null) {
            nicknameTv.setText(
                    resultInfoBean.getName());
            if (!TextUtils.isEmpty(resultInfoBean.getHeadPortrait())) {
                Tools.loadRoundImg(mContext, resultInfoBean.getHeadPortrait(), userHeadIv);
            } else {
                userHeadIv.setImageResource(R.drawable.app_logo);
            }
        }

    }

    /**
     * Fills the account figures from string fields, treating empty and "0" alike. Example:
     * integralCount "120", couponsCount "3" and bmikece "" give "120", "3张待使用" and "0元", and
     * jifenTv shows "120积分". With integralCount "0", jifenTv is set INVISIBLE. appriseIv shows for
     * any non-zero isLook.
     */
    private void setMyInfo(MyInfoBean.UserBean result) {
        if (appriseIv != null && result != null) {
            if (result.getIsLook() != 0) {
                appriseIv.setVisibility(View.VISIBLE);
            } else {
                appriseIv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.getIntegralCount()) && !result.getIntegralCount().equals("0")) {
                pointsNumTv.setText(result.getIntegralCount());
            } else {
                pointsNumTv.setText("0");
            }
            if (!TextUtils.isEmpty(result.getCouponsCount()) && !result.getCouponsCount().equals("0")) {
                cashNumTv.setText(result.getCouponsCount() + "张待使用");

            } else {
                cashNumTv.setText("0张待使用");
            }
            if (!TextUtils.isEmpty(result.getBmikece()) && !result.getBmikece().equals("0")) {
                remainTv.setText(result.getBmikece() + "元");
            } else {
                remainTv.setText("0元");
            }
            if (!TextUtils.isEmpty(result.getIntegralCount()) && !result.getIntegralCount().equals("0")) {
                jifenTv.setVisibility(View.VISIBLE);
                jifenTv.setText(result.getIntegralCount() + "积分");
            } else {
                jifenTv.setVisibility(View.INVISIBLE);
            }

        }

    }


    /**
     * Makes this fragment the listener for the header and menu views, so their taps land in
     * onClick, which defers to BaseFragment.
     */
    private void setClick() {
        nicknameTv.setOnClickListener(this);
        lxkfLl.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        noReadIv.setOnClickListener(this);
        userHeadIv.setOnClickListener(this);
        goLoginTv.setOnClickListener(this);
        remainLl.setOnClickListener(this);
        youhuiLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        shopJoinLl.setOnClickListener(this);
        myActivityLl.setOnClickListener(this);
        myRecommendLl.setOnClickListener(this);
        receiveAddressLl.setOnClickListener(this);
        pingjiaLl.setOnClickListener(this);
        shoucangLl.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        myRecommendLl.setOnClickListener(this);
        shopJoinLl.setOnClickListener(this);
        loginNameLayout.setOnClickListener(this);
        hezuoLl.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Bound through ButterKnife for cash_ll and also set as the listener in setClick. It defers to
     * BaseFragment.onClick, and widgetClick has no case for cash_ll.
     */
    @OnClick(R.id.cash_ll)
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * Maps the clicked view id to a screen. Some entries go through startActivityIfLogined. Others
     * call startActivity directly: settings, the two points screens, activity messages and the two
     * web pages.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.user_head_iv:
                // baseUserInfoBean may still be null here if no profile reply has arrived yet; it
                // is passed as is.
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfoBean", baseUserInfoBean);
                startActivityIfLogined(UserInfoAct.class, bundle);
                break;
            case R.id.setting_iv:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("userInfoBean", baseUserInfoBean);
                startActivity(SettingAct.class, bundle1);
                break;
            case R.id.message_iv:
                startActivityIfLogined(MyMessageAct.class);
                break;
            case R.id.login_name_layout:
            case R.id.nickname_tv:
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("userInfoBean", baseUserInfoBean);
                startActivityIfLogined(UserInfoAct.class, bundle3);
                break;
            // Sets the shared HomeMainTabAct.loginstate flag before launching LoginAct with
            // request code 6. onActivityResult reacts to result code 6, not to the request code.
            case R.id.go_login_tv:
                HomeMainTabAct.loginstate = 1;
                startActivityForResult(LoginAct.class, 6);
                break;
            case R.id.mine_btn_integral:
                startActivity(UserIntegralAct.class);
                break;
            case R.id.my_recommend_ll:
                startActivityIfLogined(RecommendAct.class);
                break;
            case R.id.jifen_layout:
                startActivity(MyJifenAct.class);
                break;
            case R.id.shoucang_ll:
                startActivityIfLogined(MyCollectAct.class);
                break;
            case R.id.pingjia_ll:
                startActivityIfLogined(MyAppriseAct.class);
                break;
            case R.id.hezuo_ll:
                // Every WebViewAct launch in this class fills the same four keys, title, sharePic,
                // url and isShowShare, with sharing switched off.
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", getString(R.string.he_zuo));
                wapBundle.putString("sharePic", "");
                wapBundle.putString("url", ContactUtils.getShopInUrl());
                wapBundle.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, wapBundle);
                break;
            case R.id.shop_join_ll:
                Bundle wapBundle1 = new Bundle();
                wapBundle1.putString("title", getString(R.string.shop_join));
                wapBundle1.putString("sharePic", "");
                wapBundle1.putString("url", ContactUtils.getShopJoinUrl());
                wapBundle1.putBoolean("isShowShare", false);
                startActivity(WebViewAct.class, wapBundle1);
                break;
            case R.id.feedback_ll:
                startActivityIfLogined(FeedBackAct.class);
                break;
            case R.id.my_activity_ll:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("messageType", 1);
                startActivity(MessageListAct.class, bundle4);
                break;
            case R.id.receive_address_ll:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("type", 2);
                startActivityIfLogined(AddressListAct.class, bundle5);
                break;
            case R.id.lxkf_ll:
                // Inserts a dash after the third character unless the number already has one.
                // Example: "12345678901" shows as "123-45678901". The substring calls need at
                // least 11 characters. Anything past the eleventh is left out of the shown text,
                // while the sure button dials the unformatted SERVICE_TEL.
                String call = ContactUtils.SERVICE_TEL;
                String callStr = call;
                if (!TextUtils.isEmpty(call) && !call.contains("-")) {
                    callStr = call.substring(0, 3) + "-" + call.substring(3, 11);
                }
                // An empty number shows phone_error instead of the call dialog; the cancel button
                // does nothing further.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    showPhoneNoticeDialog(R.string.call, callStr, new PhoneNoticeDialog.DialogBtnClickListener() {
                        @Override
                        public void sureBtn() {
                            Tools.callPhone(mActivity, ContactUtils.SERVICE_TEL);
                        }

                        @Override
                        public void cancelBtn() {
                        }
                    });
                } else {
                    showNoticeDialog(getString(R.string.phone_error), null);
                }
                break;
        }
    }

    /**
     * Checks only the result code, so any screen that returns 6 resets the header and, when logged
     * in, reloads the profile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 6:
                setUserLoginState();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    /**
     * Refreshes each time the base class reports the fragment turning visible; turning invisible
     * loads nothing.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            refreshData();
        }
    }

    /**
     * isVisible() is false once hidden, so this refreshes only when the fragment is shown again
     * while it is added and its view is attached and visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible()) {
            refreshData();
        }
    }

    /**
     * Resets the header for the current login state, then requests both profile parts; each
     * request method returns early when logged out.
     */
    @Override
    public void refreshData() {
        setUserLoginState();
        getUserInfo();
        getMyInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Exposes mHandler to BaseFragment through this override.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Applies the beans posted by the network callbacks to the views. Each success case treats
     * resultcode "0" as success and otherwise toasts resultdesc.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_USER_INFO_SUCCESS:
                    hideLoading();
                    UserInfoResultBean userInfoResultBean = (UserInfoResultBean) msg.obj;
                    // On success the profile goes to the static field, then the views, then
                    // UserInfoManager's store. A non-zero code keeps the previous
                    // baseUserInfoBean.
                    if ("0".equals(userInfoResultBean.getResultcode())) {
                        baseUserInfoBean = userInfoResultBean.getResult();
                        setUserInfo(baseUserInfoBean);
                        UserInfoManager.getInstance().saveUserInfo(baseUserInfoBean);
                    } else {
                        toast(userInfoResultBean.getResultdesc());
                    }
                    break;
                // Failures of both profile requests share this code and only dismiss the spinner,
                // with no message to the user.
                case GET_USER_INFO_FAIL:
                    hideLoading();
                    break;
                // Same rule as refreshMessagCount; a non-zero resultcode leaves the dot as it was.
                case GET_MESSAGE_NUMER_SUCCESS:
                    MessageBeanResult messageBeanResult = (MessageBeanResult) msg.obj;
                    if ("0".equals(messageBeanResult.getResultcode())) {
                        MessageBeanResult.MessageCountBean messageCountBean = messageBeanResult.getResult();
                        if (BaseUserInfoManager.getInstance().isLogin()) {
                            noReadIv.setVisibility("1".equals(messageCountBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
                        } else {
                            noReadIv.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case GET_MESSAGE_NUMER_FAIL:
                    break;
                // A success code with a null result leaves the figures unchanged.
                case GET_MY_INFO_SUCCESS:
                    hideLoading();
                    MyInfoBean myInfoBean = (MyInfoBean) msg.obj;
                    if ("0".equals(myInfoBean.getResultcode())) {
                        if (myInfoBean.getResult() != null) {
                            userBean = myInfoBean.getResult();
                            setMyInfo(userBean);
                        }
                    } else {
                        toast(myInfoBean.getResultdesc());
                    }
                    break;
                // Stores the login URL in jifenUrl and opens it in WebViewAct under the jifen_shop
                // title. A null result or an empty URL opens nothing.
                case GET_URL_SUCCESS:
                    JiFenResultBean jifenBean = (JiFenResultBean) msg.obj;
                    if ("0".equals(jifenBean.getResultcode())) {
                        if (jifenBean.getResult() != null) {
                            jifenUrl = jifenBean.getResult().getLoginUrl();
                            if (!TextUtils.isEmpty(jifenUrl)) {
                                Bundle jifenBundle = new Bundle();
                                jifenBundle.putString("title", getString(R.string.jifen_shop));
                                jifenBundle.putString("sharePic", "");
                                jifenBundle.putString("url", jifenUrl);
                                jifenBundle.putBoolean("isShowShare", false);
                                startActivity(WebViewAct.class, jifenBundle);
                            }
                        }
                    } else {
                        toast(jifenBean.getResultdesc());
                    }
                    break;
                case GET_URL_FAIL:
                    break;
            }
        }

    };

    /**
     * Last points-shop login URL; it starts empty and is overwritten by each GET_URL_SUCCESS whose
     * code is "0" and whose result is present.
     */
    private String jifenUrl = "";

}
