/*
 * Shows a delivery rider's name and phone number and up to two health-report photos, which open in
 * a full-screen preview when tapped. The riderId from the extras is sent by getRiderInfo, and the
 * OkHttp callback parses the reply into a RiderResultBean and posts it to mHandler. On resultcode
 * "0" the handler calls setInfo; any other code shows the server's resultdesc as a toast. setInfo
 * fills the views and builds selectList, the LocalMedia list that the two image clicks preview at
 * index 0 and 1.
 */
package com.valdavia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.RiderResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 配送员信息界面
 */
public class DistributorInfoAct extends BaseActivity {

    private static final int GET_INFO_SUCCESS = 0;
    private static final int GET_INFO_FAIL = 1;

    @BindView(R.id.title_fg)
    View titleFg;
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
    @BindView(R.id.user_head_iv)
    RoundedImageView userHeadIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.heath_ll)
    LinearLayout heathLl;
    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.back_img)
    ImageView backImg;
    /**
     * This default is replaced by the extras in initParms. A missing key gives null, and that null
     * is what gets sent in the request.
     */
    private String riderId = "";
    /**
     * This starts empty and is replaced by the server's list only when that list is non-null, so a
     * null list leaves no photos.
     */
    private List<String> heathList = new ArrayList<>();
    /**
     * Preview entries for PictureSelector. setInfo appends to this list without clearing it, so it
     * holds one entry for each health photo of every result applied.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        riderId = parms.getString("riderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_distributor_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @BindView fields from this activity's layout, and initView dereferences
        // those fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.dispatcher_info);
        backIv.setOnClickListener(this);
        frontImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getRiderInfo();
    }

    private void getRiderInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("riderId", riderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "orderDetailRiderInfo", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_INFO_SUCCESS;
                        msg.obj = JSON.parseObject(rv, RiderResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_INFO_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_INFO_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.front_img://前面体检报告
                // Preview opens at index 0, the first health photo. Until setInfo has run,
                // selectList is still empty.
                PictureSelector.create((Activity) mContext)
                        .externalPicturePreview(0, selectList);
                break;
            case R.id.back_img://背面体检报告
                PictureSelector.create((Activity) mContext)
                        .externalPicturePreview(1, selectList);
                break;
            default:
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_INFO_SUCCESS:
                    // Both the success and the failure message hide the loading indicator; the
                    // failure case does nothing else.
                    hideLoading();
                    RiderResultBean infoResult = (RiderResultBean) msg.obj;
                    if ("0".equals(infoResult.getResultcode())) {
                        setInfo(infoResult);
                    } else {
                        toast(infoResult.getResultdesc());
                    }
                    break;
                case GET_INFO_FAIL:
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * infoResult.getResult() is dereferenced without a null check, so the caller only passes
     * results whose resultcode is "0".
     */
    private void setInfo(final RiderResultBean infoResult) {
        nameTv.setText(infoResult.getResult().getName());//配送员姓名
        phoneTv.setText(infoResult.getResult().getPhone());//配送员手机号
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the phone number again when tapped, and an empty number does
                // not start a call.
                if (!TextUtils.isEmpty(infoResult.getResult().getPhone())) {
                    Tools.callPhone(DistributorInfoAct.this, infoResult.getResult().getPhone());
                }
            }
        });

        if (infoResult.getResult().getHealthPicsList() != null) {
            //获取体检报告照片
            heathList = infoResult.getResult().getHealthPicsList();

            // With one photo the back image is made INVISIBLE, so it keeps its space in the
            // layout. With two photos both are shown. Zero or more than two photos hide the whole
            // section with GONE.
            if (heathList.size() == 1) {
                //只有一张照片--正面
                heathLl.setVisibility(View.VISIBLE);
                Tools.loadImg(mContext, Tools.getPngUrl(heathList.get(0)), frontImg);
                backImg.setVisibility(View.INVISIBLE);
            } else if (heathList.size() == 2) {
                //2张照片--正面，背面
                heathLl.setVisibility(View.VISIBLE);
                Tools.loadImg(mContext, Tools.getPngUrl(heathList.get(0)), frontImg);
                Tools.loadImg(mContext, Tools.getPngUrl(heathList.get(1)), backImg);
            } else {
                //没有照片或数量不符
                heathLl.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < heathList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            // Every photo in the list becomes a preview entry using its raw path without
            // getPngUrl, including any photos past the second, even though the section is hidden
            // when there are more than two.
            localMedia.setPath(heathList.get(i));
            selectList.add(localMedia);
        }
    }

}
