/*
 * Lets the user pick one of three after-sale reasons for an order and submit it to the
 * orderafter/addOrderAfter write endpoint. initParms takes the shop and order ids from the launch
 * bundle, and doBusiness keeps the submit button enabled only while a reason is checked. A click
 * on the button asks for confirmation. sureBtn then runs addOrderAfter, which shows the loading
 * state and posts orderId, shopId and the chosen reason's label. The OkHttp callback hands the
 * parsed ResultBean or a failure code to mHandler, which toasts the message and closes the screen
 * on resultcode "0".
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @descripiton:申请售后
 */
public class WCustomerServiceAct extends BaseActivity {
    /**
     * Message codes passed from the network callback to mHandler.
     */
    private static final int ADD_ORDER_AFTER_SUCCESS = 0;
    private static final int ADD_ORDER_AFTER_FAIL = 1;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.swbz_str)
    RadioButton swbzStr;
    @BindView(R.id.czyw_rb)
    RadioButton czywRb;
    @BindView(R.id.zbjy_rb)
    RadioButton zbjyRb;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.cause_rg)
    RadioGroup causeRg;

    private String shopId;
    private String orderId;

    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_customer_service;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.zlfk_str);
        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        //设置按钮是否可用
        checkBtnStatus();
        // Re-checks the button after every change in the cause group, so checking any reason
        // enables it at once.
        causeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                checkBtnStatus();
            }
        });
    }

    private void checkBtnStatus() {
        // Any one of the three reasons gives the button the focus background and dark text and
        // enables it; with none checked it is greyed out and disabled, so the confirmation dialog
        // cannot open.
        if (swbzStr.isChecked() || czywRb.isChecked() || zbjyRb.isChecked()) {
            commitBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            commitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            commitBtn.setEnabled(true);
        } else {
            commitBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            commitBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            commitBtn.setEnabled(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                // Submission waits for the confirm button; cancelling does nothing and keeps the
                // current choice.
                showNoticeDialog("申请售后", "确认提交", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        addOrderAfter();
                    }
                });
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Declared below getHandlers but set with the other field initializers when the activity is
     * constructed, so getHandlers already returns it.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_ORDER_AFTER_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // On "0" the server's description is toasted and the screen closes; any other
                    // code shows the description and leaves the form open for another try.
                    if ("0".equals(resultBean.getResultcode())) {
                        toast(resultBean.getResultdesc());
                        finish();
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Network errors, non-2xx replies and empty bodies all end here with the generic
                // bad-network toast.
                case ADD_ORDER_AFTER_FAIL:
                    toast(R.string.bad_network);
                    hideLoading();
                    break;
            }
        }
    };


    private void addOrderAfter() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("shopId", shopId);
        // Sends the label of the first checked button, tested in the order swbz, czyw, zbjy; with
        // none checked it sends an empty string, a case the disabled button keeps the user from
        // submitting.
        params.put("cause",
                swbzStr.isChecked() ? swbzStr.getText().toString() :
                        czywRb.isChecked() ? czywRb.getText().toString() :
                                zbjyRb.isChecked() ? zbjyRb.getText().toString() : "");
        // Loading is shown before the request, and both handler branches hide it again.
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "orderafter"
                , "addOrderAfter", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ADD_ORDER_AFTER_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body is read once into rv and then parsed by fastjson into
                            // ResultBean.
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                ResultBean rb = JSON.parseObject(rv, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.obj = rb;
                                msg.what = ADD_ORDER_AFTER_SUCCESS;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(ADD_ORDER_AFTER_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(ADD_ORDER_AFTER_FAIL);
                        }
                    }
                });
    }
}
