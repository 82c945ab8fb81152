/*
 * Runs the refund screen for a group-buy order, using the order bean passed in the intent under
 * "meal_bean". doBusiness fills the product header from that bean and starts loading the refund
 * reasons into a multi-select list. On submit, the checked reasons, the typed note, the ticket id
 * and the price are posted as a refund request. Both network calls run through OkHttp callbacks
 * that post only message codes and parsed beans to mHandler, and mHandler changes the views,
 * loading state, toasts and dialogs. doBusiness and widgetClick dereference mMealBean, so
 * initParms must have stored a non-null bean before either runs.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TCashDetailAct;
import com.valdavia.users.activitys.TGoodDetailAct;
import com.valdavia.users.adapters.MutiCheckRefundReasonAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.MealOrderDetailResult;
import com.valdavia.users.beans.RefundReasonResult;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TuanGouRefundAct extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.goods_icon_iv)
    RoundedImageView goodsIconIv;
    @BindView(R.id.goodsname_tv)
    TextView goodsnameTv;
    @BindView(R.id.goodsdesc_tv)
    TextView goodsDescTv;
    @BindView(R.id.goods_price_tv)
    TextView goodspriceTv;
    @BindView(R.id.goods_old_price_tv)
    TextView goodsOldPriceTv;
    @BindView(R.id.refund_monery_tv)
    TextView refundMoneryTv;
    @BindView(R.id.refund_info_ll)
    LinearLayout refundInfoLl;
    @BindView(R.id.refund_reason_rv)
    RecyclerView refundReasonRv;
    @BindView(R.id.more_reason_et)
    EditText moreReasonEt;
    @BindView(R.id.current_length_tv)
    TextView currentLengthTv;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Read from the intent in initParms. It is null when the extra is absent, and every later use
     * dereferences it without a check.
     */
    private MealOrderDetailResult.MealBean mMealBean;
    private RefundReasonResult.ResultBean.ReasonBean mReasonBean;
    /**
     * Stays null until a reason list loads with result code "0". applyRefund treats null as
     * "nothing selected".
     */
    private MutiCheckRefundReasonAdapter mutiCheckRefundReasonAdapter;

    /**
     * Codes 0 and 1 report the outcome of the reason-list request; codes 2 and 3 report the
     * outcome of the refund request.
     */
    private final static int GET_REASON_SUCCESS = 0;
    private final static int GET_REASON_FAIL = 1;
    private final static int APPLY_SUCCESS = 2;
    private final static int APPLY_FAIL = 3;
    @BindView(R.id.text_num)
    TextView textNum;

    /**
     * Receives every network result as a message, so no view is touched inside the OkHttp
     * callbacks.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_REASON_SUCCESS:
                    RefundReasonResult refundReasonResult = (RefundReasonResult) msg.obj;
                    // A parsed reply with a code other than "0" still arrives as
                    // GET_REASON_SUCCESS. It is rejected here by toasting the server's description
                    // and showing the error layout with its retry button.
                    if ("0".equals(refundReasonResult.getResultcode())) {
                        errorLayout.showSuccess();
                        List<RefundReasonResult.ResultBean.ReasonBean> reasonBeen = refundReasonResult.getResult().getList();
                        // A new adapter is built on each successful load, so a retry discards any
                        // reasons already checked.
                        mutiCheckRefundReasonAdapter = new MutiCheckRefundReasonAdapter(TuanGouRefundAct.this, reasonBeen);
                        refundReasonRv.setAdapter(mutiCheckRefundReasonAdapter);
                    } else {
                        toast(refundReasonResult.getResultdesc());
                        errorLayout.showError();
                    }
                    break;
                case GET_REASON_FAIL:
                    toast(R.string.bad_network);
                    errorLayout.showError();
                    break;
                case APPLY_SUCCESS:
                    // Ends the loading state that applyRefund started, whatever the reply says.
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if ("0".equals(rb.getResultcode())) {

                        // Only the confirm button closes the screen; the cancel callback does
                        // nothing.
                        showNoticeDialog(R.string.apply_success_str, R.string.apply_refund_success_str,
                                R.string.know_str, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                    }

                                    @Override
                                    public void sureBtn() {
                                        finish();
                                    }
                                });
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case APPLY_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        mMealBean = getIntent().getParcelableExtra("meal_bean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_tuangou_refund;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.w_refund_str4);
        refundReasonRv.setLayoutManager(new LinearLayoutManager(this));
        refundReasonRv.setNestedScrollingEnabled(false);
        refundReasonRv.addItemDecoration(new ItemDecoration(1,
                ContextCompat.getColor(this, R.color.color_e2e2e2), 1));
        errorLayout.bindView(mainSv);
    }

    @Override
    public void doBusiness(Context mContext) {
        // An empty or null name or description is shown as an empty string.
        goodsnameTv.setText(!TextUtils.isEmpty(mMealBean.getShopName()) ? mMealBean.getShopName() : "");
        goodsDescTv.setText(!TextUtils.isEmpty(mMealBean.getSpecialDesc()) ? mMealBean.getSpecialDesc() : "");
        Tools.loadRoundImg(this, mMealBean.getGoodsPic(), goodsIconIv);
        String mTotalPrice;
        // The price falls back to "0" only for display. applyRefund sends
        // mMealBean.getGoodsPrice() as it stands.
        if (!TextUtils.isEmpty(mMealBean.getGoodsPrice())) {
            mTotalPrice = mMealBean.getGoodsPrice();
        } else {
            mTotalPrice = "0";
        }
        goodspriceTv.setText(mTotalPrice);
        goodsOldPriceTv.setText(getString(R.string.rmb_str) +
                (!TextUtils.isEmpty(mMealBean.getGoodsOriginalPrice()) ? mMealBean.getGoodsOriginalPrice() : "0"));
        // Strikes through the original price, set the line above as the currency string plus the
        // value or "0".
        goodsOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //实际退款的钱=套餐实际价格
        refundMoneryTv.setText(getString(R.string.rmb_str) + mTotalPrice);

        // The error layout's button repeats the same request, and getRefundReasonStrs shows the
        // loading state again each time.
        getRefundReasonStrs();
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRefundReasonStrs();
            }
        });

        moreReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the full current length of the note on every edit; for example, typing
                // "abc" displays 3.
                int len = charSequence.length();
                currentLengthTv.setText(String.valueOf(len));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * ButterKnife routes both ids here, and the call is handed to the base class; widgetClick
     * below holds the per-id handling.
     */
    @OnClick({R.id.tuangourefund_btn_commit, R.id.type_head_ll})
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.type_head_ll:
                Bundle mealBundle = new Bundle();
                mealBundle.putString("tgId", mMealBean.getGoodsId());
                mealBundle.putString("type", mMealBean.getType());
                mealBundle.putString("name", mMealBean.getGoodsName());
                mealBundle.putString("shopId", mMealBean.getShopId());
                // Type "1" opens TGoodDetailAct; any other type, including null, opens
                // TCashDetailAct. Both receive the same four extras.
                startActivity("1".equals(mMealBean.getType()) ? TGoodDetailAct.class : TCashDetailAct.class, mealBundle);
                break;
            case R.id.tuangourefund_btn_commit:
                applyRefund();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseActivity, the class that declares this hook.
        return new Handler[]{mHandler};
    }

    /**
     * Puts the error layout into its loading state, then requests the reason list from the read
     * interface.
     */
    private void getRefundReasonStrs() {
        errorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "2");
        params.put("cType", "2");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "readFeedback", "queryReasonList", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_REASON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-successful HTTP status, an empty body or an IO failure all become
                        // GET_REASON_FAIL, which shows the network-error toast. A body that parses
                        // is passed on, and its result code is checked in the handler.
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                RefundReasonResult refundReasonResult = JSON.parseObject(rv, RefundReasonResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_REASON_SUCCESS;
                                msg.obj = refundReasonResult;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_REASON_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_REASON_FAIL);
                        }
                    }
                });
    }

    private void applyRefund() {
        // Loading is shown before validation, so the no-selection branch at the end must hide it
        // again.
        showLoading();
        Map<String, RefundReasonResult.ResultBean.ReasonBean> selectedReasonBean = null;
        if (mutiCheckRefundReasonAdapter != null) {
            selectedReasonBean = mutiCheckRefundReasonAdapter.getCheckedReasonBeanMap();
        }
        // At least one checked reason is required. Otherwise the user gets a toast and no request
        // is sent.
        if (selectedReasonBean != null && selectedReasonBean.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // Joins the map's keys in its iteration order, each followed by a comma; for example,
            // keys "3" and "7" give "3,7,".
            for (String key : selectedReasonBean.keySet()) {
                sb.append(key);
                sb.append(",");
            }

            Map<String, String> params = new HashMap<>();
            params.put("ticketId", mMealBean.getTicketId());
            // Sends the raw goods price as the refund amount, matching the amount shown in
            // refundMoneryTv when the price is non-empty.
            params.put("refundAmount", mMealBean.getGoodsPrice());
            params.put("refundReasonId", sb.toString());
            // The free-text note is optional and may be sent as an empty string.
            params.put("description", moreReasonEt.getText().toString());
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                    "order", "applyGroupRefund", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(APPLY_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String rv = response.body().string();
                                // Logs the raw reply body before it is parsed.
                                Log.i("test2", rv);
                                if (!TextUtils.isEmpty(rv)) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = APPLY_SUCCESS;
                                    // Any non-empty body is reported as APPLY_SUCCESS. The handler
                                    // then decides by result code between the success dialog and a
                                    // toast.
                                    msg.obj = JSON.parseObject(rv, ResultBean.class);
                                    msg.sendToTarget();
                                } else {
                                    mHandler.sendEmptyMessage(APPLY_FAIL);
                                }
                            } else {
                                mHandler.sendEmptyMessage(APPLY_FAIL);
                            }
                        }
                    });
        } else {
            hideLoading();
            toast(getString(R.string.refund_error1));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the click routes through the generated
        // TuanGouRefundAct_ViewBinding, after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
