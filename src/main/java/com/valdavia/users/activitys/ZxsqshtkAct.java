/*
 * Lets the user file an after-sales request for an order. It loads the order's shop, amount,
 * freight and goods from the read endpoint, lets the user tick goods, write a reason for each and
 * enter a refund amount, then posts the request to the write endpoint. Network callbacks only post
 * messages to mHandler, which updates the screen. Submit is enabled only while at least one good
 * is ticked and the amount field is not empty, and setBtnClickable re-checks this on every tick
 * and edit. A successful apply closes both this screen and the chooser screen before it.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.ShouHouResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 在线申请售后页面
 */
public class ZxsqshtkAct extends BaseActivity {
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
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.shoplogo_iv)
    ImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.tkje_et)
    EditText tkjeEt;
    @BindView(R.id.fergit_fg)
    View fergitFg;
    @BindView(R.id.feight_price_cb)
    CheckBox feightPriceCb;
    @BindView(R.id.feight_ll)
    LinearLayout feightLl;
    @BindView(R.id.submit_tv)
    TextView submitTv;

    /**
     * Order details from the last successful query. It is null until then, which the amount
     * watcher checks before comparing.
     */
    private ShouHouResult.ShouhouBean mShouhouBean;
    private String shopId;
    private String orderId;

    /**
     * Message codes for mHandler. GET_FAIL is also sent when the apply request fails, so both
     * failures show the same network toast.
     */
    private static final int GET_SUCCESS = 0;
    private static final int GET_FAIL = 1;
    private static final int APPLY_SUCCESS = 2;

    /**
     * Ticked goods keyed by adapter position. Ticking the same row again keeps one entry and
     * unticking removes it; applyAfterSale sends the values of this map.
     */
    private Map<Integer, ShouHouResult.ShouhouBean.GoodsBean> checkedGoodsMap = new HashMap<>();
    /**
     * Reason field for each good, keyed as goodId + "_" + skuId (for example "12_34"). Only the
     * first field bound for a key is kept.
     */
    private Map<String, EditText> descriptionEtMap = new HashMap<>();

    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
        // orderId is the key for both the detail query and the apply request.
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_zxsqshtk_layout;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText("在线申请售后");
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts the detail query and then greys out submit, since nothing is ticked yet.
        queryAftersaleDetail();
        setBtnClickable();
        submitTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // Submit is enabled only when the amount is non-empty, and only an amount above
                // zero is sent. A value such as 0 or 0.00 shows a toast instead.
                if (Float.parseFloat(tkjeEt.getText().toString()) > 0f)
                    applyAfterSale();
                else
                    toast("正确填写退款金额");
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Mirrors the freight checkbox. The apply request reads the checkbox itself.
     */
    private boolean isFeightReturn = false;
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SUCCESS:
                    hideLoading();
                    ShouHouResult shouHouResult = (ShouHouResult) msg.obj;
                    String resultCode = shouHouResult.getResultcode();
                    // Result code "0" means success. Any other code shows the server's
                    // description, and a success without a result body shows the network toast.
                    if ("0".equals(resultCode)) {
                        ShouHouResult.ShouhouBean shouhouBean = shouHouResult.getResult();
                        if (shouhouBean != null)
                            setInfo(shouhouBean);
                        else
                            toast(R.string.bad_network);
                    } else
                        toast(shouHouResult.getResultdesc());
                    break;
                case GET_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case APPLY_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // On code "0", the chooser screen and this one are both closed. The server's
                    // description is shown whatever the code.
                    if ("0".equals(rb.getResultcode())){
                        application.finishSingleActivityByClass(XuanZeShouhouAct.class);
                        finish();
                    }
                    toast(rb.getResultdesc());
                    break;
            }
        }
    };

    private void setInfo(ShouHouResult.ShouhouBean shouHouBean) {
        mShouhouBean = shouHouBean;
        Tools.loadImg(this, shouHouBean.getShopLogo(), shoplogoIv);
        shopnameTv.setText(shouHouBean.getShopName());

        tkjeEt.setHint("填写金额不可超过" + getString(R.string.rmb_str) + shouHouBean.getOrderAmount());
        // The watcher is attached only once details have arrived, so its cap check has an order
        // amount to compare against.
        tkjeEt.addTextChangedListener(textWatcher);

        priceTv.setText(getString(R.string.rmb_str) + shouHouBean.getOrderAmount());

        // Freight is shown only when it is non-empty and not written as "0", "0.0" or "0.00". For
        // example, "8.00" shows the freight row and its divider, while "0.00" hides both.
        if (!TextUtils.isEmpty(shouHouBean.getFreight()) &&
                !TextUtils.equals("0", shouHouBean.getFreight()) &&
                !TextUtils.equals("0.0", shouHouBean.getFreight()) &&
                !TextUtils.equals("0.00", shouHouBean.getFreight())) {
            feightLl.setVisibility(View.VISIBLE);
            feightPriceCb.setText(getString(R.string.rmb_str) + shouHouBean.getFreight());
            fergitFg.setVisibility(View.VISIBLE);
        } else {
            feightLl.setVisibility(View.GONE);
            fergitFg.setVisibility(View.GONE);
        }

        feightPriceCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFeightReturn = isChecked;
            }
        });

        goodsRv.setAdapter(new CommonAdapter<ShouHouResult.ShouhouBean.GoodsBean>(mContext, R.layout.item_shouhou_goods_layout, shouHouBean.getGoods()) {
            @Override
            public void convert(final ViewHolder holder, final ShouHouResult.ShouhouBean.GoodsBean goodsBean) {
                // Holders are kept out of recycling, so each row keeps its own checkbox listener
                // and reason field, which the two maps refer to.
                holder.setIsRecyclable(false);
                String s = TextUtils.isEmpty(goodsBean.getSpec()) ? "" : "-" + goodsBean.getSpec();
                CheckBox goodsNameCb = holder.getView(R.id.goods_name_check);
                final EditText reasonEt = holder.getView(R.id.shouhou_reason_et);
                // Only the first EditText bound for a goodId_skuId key is stored, and
                // applyAfterSale reads that one.
                if (!descriptionEtMap.containsKey(goodsBean.getGoodId() + "_" + goodsBean.getSkuId())) {
                    descriptionEtMap.put(goodsBean.getGoodId() + "_" + goodsBean.getSkuId(), reasonEt);
                }
                goodsNameCb.setText(goodsBean.getGoodName() + s);
                goodsNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The key is the row's adapter position at the moment it is ticked.
                            if (!checkedGoodsMap.containsKey(holder.getAdapterPosition())) {
                                checkedGoodsMap.put(holder.getAdapterPosition(), goodsBean);
                            }
                        } else {
                            if (checkedGoodsMap.containsKey(holder.getAdapterPosition())) {
                                checkedGoodsMap.remove(holder.getAdapterPosition());
                            }
                        }
                        setBtnClickable();
                    }
                });
            }
        });

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Button state is refreshed first, so clearing the field disables submit.
            setBtnClickable();
            String tkjeStr = tkjeEt.getText().toString();
            if (!TextUtils.isEmpty(tkjeStr)) {
                // judgeNumber may delete a character, which re-enters this watcher with the
                // shorter text.
                judgeNumber(s, tkjeEt);
                // A lone "." is skipped because it cannot be parsed. An amount above the total,
                // such as 150 against 120.00, is replaced with 120.00. That setText re-enters the
                // watcher, where the value is no longer greater, so it stops.
                if (mShouhouBean != null && !".".equals(tkjeStr) && Float.parseFloat(tkjeStr) > Float.parseFloat(mShouhouBean.getOrderAmount())) {
                    toast("退款金额不得超过订单总金额");
                    tkjeEt.setText(mShouhouBean.getOrderAmount());
                }
            }

        }
    };

    /**
     * 对输入的金额做一些判断
     */
    public void judgeNumber(Editable edt, EditText editText) {
        // Keeps at most five digits before the dot and two after. When a limit is passed it
        // deletes the character before the cursor, normally the one just typed. For example, a
        // sixth digit typed after 12345 is removed, and 12.345 becomes 12.34 with a toast.
        String temp = edt.toString();
        int posDot = temp.indexOf(".");
        int index = editText.getSelectionStart();
        if (posDot < 0) {//不包含小数点
            if (temp.length() > 5) {
                edt.delete(index - 1, index);
            }
            return;
        } else {//包含小数点
            // The dot's index equals the number of digits before it, so an index of 6 means six
            // integer digits.
            if (posDot > 5) {
                edt.delete(index - 1, index);
                return;
            }
        }
        // Digits after the dot are length - posDot - 1. For 12.345 that is 6 - 2 - 1 = 3, which is
        // over the limit of two.
        if (temp.length() - posDot - 1 > 2) {
            toast("正确填写退款金额");
            edt.delete(index - 1, index);
            return;
        }
    }

    private void setBtnClickable() {
        // Colour, background and enabled state always change together, so the button never looks
        // active while disabled.
        if (checkedGoodsMap.size() > 0 && !TextUtils.isEmpty(tkjeEt.getText().toString())) {
            submitTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            submitTv.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            submitTv.setEnabled(true);
        } else {
            submitTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            submitTv.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            submitTv.setEnabled(false);
        }
    }

    /**
     * 查询售后详情
     */
    private void queryAftersaleDetail() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The read endpoint gets only the order id. Success and failure are both posted as
        // messages rather than touching views in the callback.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "queryAftersale", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // An empty body counts as a failure. A non-empty one is parsed into
                    // ShouHouResult before it is posted.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ShouHouResult.class);
                        msg.sendToTarget();
                    } else
                        mHandler.sendEmptyMessage(GET_FAIL);
                } else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * 申请售后
     */
    private void applyAfterSale() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // Each ticked good becomes a map of goodId, goodsName, skuId and spec. It also gets a
        // description if its reason field was stored.
        List<Map<String, String>> checkedGoodsList = new ArrayList<>();

        for (Map.Entry<Integer, ShouHouResult.ShouhouBean.GoodsBean> entry : checkedGoodsMap.entrySet()) {
            ShouHouResult.ShouhouBean.GoodsBean goodsBean = entry.getValue();
            Map<String, String> goodsMap = new HashMap<>();
            goodsMap.put("goodId", goodsBean.getGoodId());
            goodsMap.put("goodsName", goodsBean.getGoodName());
            goodsMap.put("skuId", goodsBean.getSkuId());
            goodsMap.put("spec", goodsBean.getSpec());
            if (descriptionEtMap.containsKey(goodsBean.getGoodId() + "_" + goodsBean.getSkuId()))
                goodsMap.put("description", descriptionEtMap.get(goodsBean.getGoodId() + "_" + goodsBean.getSkuId()).getText().toString());
            checkedGoodsList.add(goodsMap);
        }
        params.put("list", checkedGoodsList);
        params.put("orderId", orderId);
        // The amount is sent as the raw text of the field, and freight as 1 or 0 taken from the
        // checkbox.
        params.put("refundAmount", tkjeEt.getText().toString());
        params.put("isRefundFreight", feightPriceCb.isChecked() ? 1 : 0);
        // params holds a list and an integer alongside strings, hence the object variant of the
        // post call. A failure here reuses GET_FAIL.
        OkHttpUtils.getInstance().doPostWithObject(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", "applyAfterSale", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = APPLY_SUCCESS;
                        msg.obj = JSON.parseObject(rv, ResultBean.class);
                        msg.sendToTarget();
                    } else
                        mHandler.sendEmptyMessage(GET_FAIL);
                } else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });

    }
}
