/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday, phone, QQ and WeChat
 * binding) and lets each entry be edited. Each edit first writes into the shared userInfoBean and
 * the matching view, then changeUserInfo posts the whole bean to the write interface; a success
 * code triggers getUserInfo, whose reply replaces userInfoBean and redraws the screen through
 * initUserInfo. OkHttp callbacks run off the main thread, so they report only by posting numbered
 * messages to mHandler, which does all view work. Binding or unbinding QQ and WeChat goes through
 * an RxJava chain observed on the main thread, whose subscriptions are collected in disposables
 * and cleared in onDestroy. Results from the phone-change, binding and image-picker screens come
 * back through onActivityResult, which either refreshes the profile or uploads the chosen image.
 */
package com.valdavia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.zt.lib.util.LogUtils;
import com.valdavia.users.R;
import com.valdavia.users.activitys.changephone.ChangePhoneActivity;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AuthLogin;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.beans.SheetItemRedBean;
import com.valdavia.users.beans.UserInfoResultBean;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.exception.InterfaceFailException;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.NoticeWithEditDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Profile screen whose state lives in userInfoBean; views are only a copy of it and are rebuilt by
 * initUserInfo after each successful query.
 */
public class UserInfoAct extends BaseActivity {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    /**
     * Starts as the bean passed in under "userInfoBean" and is replaced wholesale by every
     * successful query. Edit handlers change it in place before sending, so a request always
     * carries the newly chosen value together with the current values of every other field. The
     * phone, QQ and WeChat handlers check it for null before use.
     */
    UserInfoResultBean.ResultInfoBean userInfoBean;
    @BindView(R.id.user_head_iv)
    RoundedImageView userHeadIv;
    @BindView(R.id.opr_nickname_tv)
    TextView oprNicknameTv;
    @BindView(R.id.opr_sex_tv)
    TextView oprSexTv;
    @BindView(R.id.opr_birthday_tv)
    TextView oprBirthdayTv;
    @BindView(R.id.opr_phone_tv)
    TextView oprPhoneTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.opr_qq_tv)
    TextView oprQqTv;
    @BindView(R.id.opr_wecat_tv)
    TextView oprWecatTv;
    @BindView(R.id.userinfo_tv_ztaccount)
    TextView tvZtAccount;

    /**
     * Message codes 1 to 6 are the what values that one switch in mHandler dispatches on, so they
     * must stay distinct from each other.
     */
    private static final int UPLOAD_HEADPORT_SUCCESS = 1;// 上传头像成功
    private static final int UPLOAD_HEADPORT_FAIL = 2;// 上传头像失败
    private static final int CHANGE_USERINFO_SUCCESS = 3;// 更改用户信息成功
    private static final int CHANGE_USERINFO_FAIL = 4;// 更改用户信息失败
    private final int GET_USER_INFO_SUCCESS = 5;// 获取用户信息成功
    private final int GET_USER_INFO_FAIL = 6;// 获取用户信息失败

    /**
     * Request code for the phone-change screen; onActivityResult handles it the same way as
     * BIND_ACCOUNT, by fetching the profile again on RESULT_OK.
     */
    private static final int REQUEST_CODE = 5; //更换手机号成功后，再获取用户信息



    @Override
    public void initParms(Bundle parms) {
        // getSerializable yields null when the extra is absent, which leaves userInfoBean null
        // until the first query reply arrives.
        userInfoBean = (UserInfoResultBean.ResultInfoBean) parms.getSerializable("userInfoBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_user_info;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Makes Umeng require authorization when platform user info is fetched, so the QQ and
        // WeChat bind flows below run through authorization before their onComplete receives the
        // data map.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        titleTv.setText(R.string.user_info);
        // The screen is not filled from the passed-in bean; views are first filled when this
        // query's reply reaches mHandler.
        getUserInfo();
    }
    @Override
    protected void onDestroy() {
        //防止Rxjava造成内存泄露
        disposables.clear();
        super.onDestroy();
    }


    private List<String> path = new ArrayList<>();
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Request code for RegisterAct opened in jumpType 2 when no phone account is bound; a
     * RESULT_OK for it refreshes the profile.
     */
    private final int BIND_ACCOUNT = 1;

    @Override
    @OnClick({R.id.userinfo_btn_headimg, R.id.userinfo_btn_nickname, R.id.userinfo_btn_sex, R.id.userinfo_btn_birthday, R.id.userinfo_btn_changepwd, R.id.userinfo_btn_changephone, R.id.qq_layout, R.id.wechat_layout})
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches by view id; the password entry simply opens ChangePassAct, and unknown ids do
        // nothing.
        switch (v.getId()) {
            case R.id.userinfo_btn_headimg:
                chooseHeadPhoto();
                break;
            case R.id.userinfo_btn_nickname:
                showChangeNickNameDialog();
                break;
            case R.id.userinfo_btn_sex:
                chooseSex();
                break;
            case R.id.userinfo_btn_birthday:
                chooseBirthday();
                break;
            case R.id.userinfo_btn_changepwd:
                startActivity(ChangePassAct.class);
                break;
            case R.id.userinfo_btn_changephone:
                // A non-empty account means a phone is already bound, so the phone-change screen
                // opens with that account under "serial_bean"; otherwise the registration screen
                // opens in binding mode. Both use startActivityForResult so a RESULT_OK triggers a
                // fresh query.
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getAccount())) {
                    Bundle bundle = new Bundle();


                    bundle.putSerializable("serial_bean", userInfoBean.getAccount());
                    startActivityForResult(ChangePhoneActivity.class, bundle, REQUEST_CODE);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("jumpType", 2);
                    startActivityForResult(RegisterAct.class, bundle, BIND_ACCOUNT);
                }
                break;
            case R.id.wechat_layout:
                if (userInfoBean != null) {
                    // An empty WeChat id means the account is not bound, which leads to the bind
                    // flow; a non-empty id leads to the unbind confirmation.
                    if (TextUtils.isEmpty(userInfoBean.getWechatId())) {
                        // With the client installed, Umeng authorizes and onComplete sends the
                        // "uid" value from the returned map as the WeChat id with isBind true.
                        // Errors and cancellations are ignored, so nothing changes on screen or on
                        // the server.
                        if (isWechatInstalled()) {
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                    updateThirdAccount(AuthLogin.WECHAT.getWay(), data.get("uid"), true);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, int action, Throwable t) {// 授权错误的callback

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform, int action) {// 授权取消的callback

                                }
                            });
                        } else {
                            // Without the client installed, the service's web page is opened in a
                            // browser through ACTION_VIEW instead of starting authorization.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://weixin.qq.com"));
                            startActivity(intent);
                        }
                    } else {
                        // Unbinding needs an explicit confirmation; only the sure button sends the
                        // request, and cancel just closes the dialog.
                        NoticeDialog noticeDialog = new NoticeDialog(this, R.style.MyDialogStyle);
                        noticeDialog.setTitleContent("", 0, "确定要解除账号与微信的关联吗？解绑后将无法使用微信登录此账号", 0);
                        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.unbind, 0);
                        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {
                            }

                            @Override
                            public void sureBtn() {
                                // Reads the id at tap time, so it sends whatever the last query
                                // stored, with isBind false.
                                updateThirdAccount(AuthLogin.WECHAT.getWay(), userInfoBean.getWechatId(), false);
                            }
                        });
                        noticeDialog.show();
                    }
                }
                break;
            case R.id.qq_layout:
                // Mirrors the WeChat branch above step for step, using the QQ id, AuthLogin.QQ and
                // the QQ client check.
                if (userInfoBean != null) {
                    if (TextUtils.isEmpty(userInfoBean.getQqId())) {
                        if (isQQInstalled()) {
                            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {

                                }

                                @Override
                                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                    updateThirdAccount(AuthLogin.QQ.getWay(), data.get("uid"), true);
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, int action, Throwable t) {// 授权错误的callback

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform, int action) {// 授权取消的callback

                                }
                            });
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://im.qq.com/mobileqq"));
                            startActivity(intent);
                        }
                    } else {
                        NoticeDialog noticeDialog = new NoticeDialog(this, R.style.MyDialogStyle);
                        noticeDialog.setTitleContent("", 0, "确定要解除账号与QQ的关联吗？解绑后将无法使用QQ登录此账号", 0);
                        noticeDialog.setBtnTv(R.string.cancel_str, 0, R.string.unbind, 0);
                        noticeDialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {
                            }

                            @Override
                            public void sureBtn() {
                                updateThirdAccount(AuthLogin.QQ.getWay(), userInfoBean.getQqId(), false);
                            }
                        });
                        noticeDialog.show();
                    }
                }
                break;
            default:
                break;
        }

    }



    /**
     * Copies userInfoBean into the views, putting a placeholder string in place of each empty
     * field; with a null bean the views stay as they were.
     */
    private void initUserInfo() {
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getHeadPortrait())) {
                // A non-empty avatar address is loaded as a round image; otherwise the app logo is
                // shown.
                Tools.loadRoundImg(mContext, userInfoBean.getHeadPortrait(), userHeadIv);
            } else {
                userHeadIv.setImageResource(R.drawable.app_logo);
            }
            tvZtAccount.setText(userInfoBean.getZtAccount());
            oprNicknameTv.setText(userInfoBean.getName());

            if (!TextUtils.isEmpty(userInfoBean.getSex())) {
                // Only the code "1" gives the first label; any other non-empty value, for example
                // "2" or "0", gives the second.
                oprSexTv.setText(TextUtils.equals("1", userInfoBean.getSex()) ? "男" : "女");
            } else {
                oprSexTv.setText(getString(R.string.nosetting_str));
            }
            if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
                oprBirthdayTv.setText(userInfoBean.getBirthday());
            } else {
                oprBirthdayTv.setText(getString(R.string.nosetting_str));
            }
            // The number row is shown only when an account exists; INVISIBLE rather than GONE
            // keeps its space in the layout.
            if (!TextUtils.isEmpty(userInfoBean.getAccount())) {
                phoneNumberTv.setVisibility(View.VISIBLE);
                phoneNumberTv.setText(userInfoBean.getAccount());
                oprPhoneTv.setText(R.string.change_phone_number);
            } else {
                phoneNumberTv.setVisibility(View.INVISIBLE);
                oprPhoneTv.setText(getString(R.string.nobind_str));
            }
            // The QQ and WeChat rows show only whether an id is bound, never the id itself.
            if (!TextUtils.isEmpty(userInfoBean.getQqId())) {
                oprQqTv.setText(getString(R.string.binded_str));
            } else {
                oprQqTv.setText(getString(R.string.nobind_str));
            }
            if (!TextUtils.isEmpty(userInfoBean.getWechatId())) {
                oprWecatTv.setText(getString(R.string.binded_str));
            } else {
                oprWecatTv.setText(getString(R.string.nobind_str));
            }


        }
    }

    /**
     * 选择用户头像
     */
    private void chooseHeadPhoto() {
        // Sheet items are numbered from 1 in the order passed: 1 takes a photo and 2 picks from
        // the album, both with a round crop. onActivityResult handles images only under
        // PictureConfig.CHOOSE_REQUEST, and any other index does nothing.
        showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:


                                //拍照裁剪
                                Tools.takePhotoWithRoundCrop(UserInfoAct.this);
                                break;
                            case 2:

                                //相册选取后，裁剪
                                Tools.choosePhotoWithRoundCorp(UserInfoAct.this);
                                break;
                            default:
                                break;
                        }
                    }
                }, new SheetItemBean("拍照"), new SheetItemBean("从相册选取"));
    }

    /**
     * 选择性别弹窗
     */

    private void chooseSex() {
        // Skips the dialog while the activity is finishing, since a dialog cannot be shown for a
        // window that is going away.
        if (!UserInfoAct.this.isFinishing()) {
            // Marks the current choice: the option matching the stored code gets colorAccent and
            // the other gets color_34AEFF, so a missing or unknown code highlights the second
            // option.
            boolean isMan = TextUtils.equals("1", userInfoBean.getSex()) ? true
                    : false;
            showActionSheet("",
                            new ActionSheetDialog.OnSheetItemClickListener() {

                                @Override
                                public void onClick(int which) {
                                    // Stores the code "1" or "2" and updates the label at once,
                                    // before the server replies.
                                    switch (which) {
                                        case 1:
                                            userInfoBean.setSex("1");
                                            oprSexTv.setText("男");
                                            break;
                                        case 2:
                                            userInfoBean.setSex("2");
                                            oprSexTv.setText("女");
                                            break;

                                        default:
                                            break;
                                    }
                                    // Runs after the switch for any index, so an index outside 1
                                    // and 2 resends the unchanged profile. Every profile edit on
                                    // this screen sends type 4.
                                    changeUserInfo(4);
                                }
                            },
                            new SheetItemBean("男",
                                    isMan ? R.color.colorAccent
                                            : R.color.color_34AEFF),
                            new SheetItemRedBean("女",
                                    !isMan ? R.color.colorAccent
                                            : R.color.color_34AEFF));
        }
    }

    /**
     * 选择生日弹窗
     */

    private void chooseBirthday() {

        Tools.showChooseDateDialog(UserInfoAct.this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is formatted by Tools.getDateFormatText, then stored and
                        // shown before it is sent.
                        String time = Tools.getDateFormatText(date);
                        userInfoBean.setBirthday(time);
                        oprBirthdayTv.setText(userInfoBean.getBirthday());
                        changeUserInfo(4);
                    }
                });

    }

    /**
     * 更改用户昵称弹窗
     */
    private void showChangeNickNameDialog() {
        // The edit dialog is prefilled with the current name; the confirmed text is stored and
        // shown exactly as the dialog returns it, then sent.
        NoticeWithEditDialog noticeWithEditDialog = new NoticeWithEditDialog(this, R.style.ActionSheetDialogStyle);
        noticeWithEditDialog.setDialogTitleTv(R.string.nickname_dialog_str);
        noticeWithEditDialog.setDialogContentTv(userInfoBean.getName());
        noticeWithEditDialog.setDialogBtnClick(new NoticeWithEditDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
            }

            @Override
            public void sureBtn(String resultStr) {
                userInfoBean.setName(resultStr);
                oprNicknameTv.setText(resultStr);
                changeUserInfo(4);
            }
        });
        noticeWithEditDialog.show();
    }

    /**
     * Receives every result posted by the OkHttp callbacks, so all view changes and toasts
     * triggered by requests happen on the main thread. Each branch hides the loading indicator
     * started by its request.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHANGE_USERINFO_SUCCESS://更改用户信息成功
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // A result code of "0" means the update was accepted, so the profile is
                    // fetched again to show the server's copy. On any other code only the server
                    // description is shown, and the local bean and views keep the edited value
                    // until the next successful query.
                    if (rb.getResultcode().equals("0")) {
                        //更新用户信息
                        getUserInfo();
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case CHANGE_USERINFO_FAIL://更改用户信息失败
                    hideLoading();
                    toast(getString(R.string.change_userinfo_fail_str));
                    break;
                case UPLOAD_HEADPORT_SUCCESS://上传头像成功
                    hideLoading();
                    // The upload reply body itself is used as the new avatar address. It is shown
                    // right away and then saved through changeUserInfo, so changing an avatar
                    // takes two requests: the upload and the profile update.
                    String headerPic = (String) msg.obj;
                    Tools.loadRoundImg(UserInfoAct.this, headerPic, userHeadIv);
                    userInfoBean.setHeadPortrait(headerPic);
                    changeUserInfo(4);
                    break;
                case UPLOAD_HEADPORT_FAIL://上传头像失败
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
                case GET_USER_INFO_SUCCESS:
                    hideLoading();
                    UserInfoResultBean userInfoResultBean = (UserInfoResultBean) msg.obj;
                    // Only code "0" replaces the bean; on any other code the previous bean and
                    // views stay and the server description is shown.
                    if ("0".equals(userInfoResultBean.getResultcode())) {
                        userInfoBean = userInfoResultBean.getResult();
                        initUserInfo();
                    } else {
                        toast(userInfoResultBean.getResultdesc());
                    }
                    break;
                case GET_USER_INFO_FAIL:
                    hideLoading();
                    ToastUtils.getInstance(UserInfoAct.this).showMessage("用户信息获取失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *获取用户信息
     */
    private void getUserInfo() {
        // Queries the profile of the user identified by the stored userKey through the read
        // interface's "useraccount"/"queryUserInfo" call; the reply reaches mHandler as
        // GET_USER_INFO_SUCCESS or GET_USER_INFO_FAIL.
        HashMap<String, String> params = new HashMap<>();
        params.put("userKey", BaseUserInfoManager.getInstance().getUserKey());
        showLoading();
        final String url = HostApiUtil.getInstance().getReadInterfaceUrl();
        OkHttpUtils.getInstance().doPost(url, "useraccount", "queryUserInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                    // A non-successful HTTP status and a body that parses to null both end in the
                    // same failure message, so the user sees one generic toast for either.
                    if (!response.isSuccessful()) {
                        mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                        return;
                    }
                    String resultStr = response.body().string();
                    LogUtils.d("TaskResults：" + resultStr);
                    UserInfoResultBean userInfoResultBean = JSON.parseObject(resultStr, UserInfoResultBean.class);
                    if (userInfoResultBean == null) {
                        mHandler.sendEmptyMessage(GET_USER_INFO_FAIL);
                        return;
                    }
                    // obtainMessage sets mHandler as the target, which sendToTarget relies on to
                    // deliver the parsed bean.
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_USER_INFO_SUCCESS;
                    msg.obj = userInfoResultBean;
                    msg.sendToTarget();
            }
        });


    }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passed to Umeng before the result code is checked, so that its authorization flow finishes
    // even when this screen ignores the result.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
        switch (requestCode) {
            // Both request codes fall through to the same refresh, because binding an account and
            // changing the phone both alter server-side profile data.
            case BIND_ACCOUNT:
            case REQUEST_CODE:
                getUserInfo();
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // Only the first selected item is used, and only its compressed file is uploaded;
                // when isCompressed is false nothing is sent.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = result.get(0);
                // 图片选择结果回调
                if (media.isCompressed()) {
                    String path = media.getCompressPath();
                    uploadImg(path);
                }
                break;
        }
    }
}


    /**
     * Uploads the image file to the common interface; a successful, non-empty reply body is taken
     * as the new avatar address, while an empty body or failed status counts as a failed upload.
     */
    private void uploadImg(String path) {
        showLoading();
        final String url = HostApiUtil.getInstance().getCommonInterfaceUrl();
        OkHttpUtils.getInstance().doFile(url, path, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(UPLOAD_HEADPORT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_HEADPORT_SUCCESS;
                        msg.obj = rv;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_HEADPORT_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(UPLOAD_HEADPORT_FAIL);
                }
            }
        });
    }


    /**
     * 更改用户信息
     *
     */
    public void changeUserInfo(int type) {
        // Sends every field of userInfoBean, not just the edited one, plus the type as a string,
        // to the write interface's "wuseraccount"/"updateAccountByUserKey" call. The parsed reply
        // goes to mHandler, where its result code decides whether to query again.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("account", userInfoBean.getAccount());
        params.put("name", userInfoBean.getName());
        params.put("headPortrait", userInfoBean.getHeadPortrait());
        params.put("birthday", userInfoBean.getBirthday());
        params.put("sex", userInfoBean.getSex());
        params.put("wechatId", userInfoBean.getWechatId());
        params.put("qqId", userInfoBean.getQqId());
        final String url = HostApiUtil.getInstance().getWriteInterfaceUrl();
        OkHttpUtils.getInstance().doPost(url, "wuseraccount", "updateAccountByUserKey", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CHANGE_USERINFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful HTTP status leads to parsing; the result code inside the body
                // is checked later in mHandler.
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    String result = response.body().string();
                    ResultBean rb = JSON.parseObject(result, ResultBean.class);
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
     * Holds the subscriptions made in updateThirdAccount; clearing it in onDestroy disposes them
     * so no callback touches a destroyed screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Binds or unbinds one third-party id through the same endpoint changeUserInfo uses, but sends
     * the platform's way value as the type and only that platform's id key. isBind does not change
     * the request; it decides whether the local preference is saved or removed after success.
     */
    private void updateThirdAccount(final int way, final String openId, final boolean isBind) {
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("type", String.valueOf(way));
        // A way matching neither platform sends the type alone, with no id key.
        if (way == AuthLogin.QQ.getWay()) {
            params.put("qqId", openId);
        } else if (way == AuthLogin.WECHAT.getWay()) {
            params.put("wechatId", openId);
        }
        // GeneralOnSubscribe performs the request on the io scheduler, and results are delivered
        // on the main thread so the observer can show toasts, dialogs and loading state directly.
        Observable.create(new GeneralOnSubscribe<Object>(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wuseraccount", "updateAccountByUserKey", params, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is recorded before loading is shown, so onDestroy can
                        // dispose a request that is still running.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                        // On success the profile is fetched again so the binding rows update, and
                        // the server description is shown.
                        getUserInfo();
                        toast(resultBean.getResultdesc());
                        // Binding stores the id in SPreUtils under the platform's key; unbinding
                        // removes that key, so local data follows the server change only after a
                        // success.
                        if (isBind) {
                            if (way == AuthLogin.QQ.getWay()) {
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.QQ_WAY, openId);
                            } else if (way == AuthLogin.WECHAT.getWay()) {
                                SPreUtils.setParam(getApplicationContext(), SPreUtils.WECHAT_WAY, openId);
                            }
                        } else {
                            if (way == AuthLogin.QQ.getWay()) {
                                SPreUtils.clearDataByKey(getApplicationContext(), SPreUtils.QQ_WAY);
                            } else if (way == AuthLogin.WECHAT.getWay()) {
                                SPreUtils.clearDataByKey(getApplicationContext(), SPreUtils.WECHAT_WAY);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // A network IOException shows the bad-network toast. An interface failure
                        // with code "2002" shows a dialog with only a confirm button, any other
                        // interface failure shows its message as a toast, and other errors only
                        // hide the loading indicator.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            if ("2002".equals(((InterfaceFailException) e).getErrorCode())) {
                                NoticeDialog noticeDialog = new NoticeDialog(UserInfoAct.this, R.style.MyDialogStyle);
                                noticeDialog.setTitleContent("", 0, e.getMessage(), 0);
                                noticeDialog.setBtnTv(0, 0, R.string.sure, 0);
                                noticeDialog.show();
                            } else {
                                toast(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private boolean isWechatInstalled() {
        // Walks the list of installed packages and returns true on the first exact package-name
        // match; a null list counts as not installed.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isQQInstalled() {
        // Same scan as isWechatInstalled, matching the QQ client's package name.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mobileqq".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
