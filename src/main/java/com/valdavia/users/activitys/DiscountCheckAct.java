/*
 * The discount-bill screen. The user enters the amount spent and, optionally, an amount excluded
 * from the discount, and the shop's rule from queryDiscountCheck gives the discount and the amount
 * to pay live. Every edit and checkbox change runs calculate. Network replies arrive in mHandler
 * as messages keyed by the four what codes. setDiscountInfo stores the rule in offPayBean and
 * recalculates. The four BigDecimal amounts are current only right after calculate, which
 * commitOrder and the commit reply handlers rerun. A successful commit opens TPayOrderAct with the
 * new order id.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.DiscountCheckNewOrderBean;
import com.valdavia.users.beans.OffPayNeedBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.MoneyUtils;
import com.valdavia.users.tools.ZTHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;


/**
 * 优惠买单：输入消费金额和不参与优惠金额，计算优惠后下单支付
 */
public class DiscountCheckAct extends BaseActivity {

    /**
     * Looked up in initView with findViewById, so they are null before it runs.
     */
    ImageView backIv;
    TextView titleTv;
    TextView shopNameTv;
    EditText consumeEt;
    CheckBox noDiscountCb;
    LinearLayout noDiscountLl;
    EditText noDiscountEt;
    TextView discountContentTv;
    TextView discountMoneyTv;
    TextView payMoneyTv;
    TextView ruleTv;
    Button commitBtn;

    /**
     * Passed to doPost as the success and failure what codes, and switched on in mHandler.
     */
    private static final int GET_DISCOUNT_SUCCESS = 0;
    private static final int GET_DISCOUNT_FAIL = 1;
    private static final int COMMIT_SUCCESS = 2;
    private static final int COMMIT_FAIL = 3;
    /**
     * Used to start the login screen when commit is pressed while logged out.
     */
    private static final int REQUEST_LOGIN = 6;
    /**
     * 优惠类型：1 折扣(discountDetail 如 88 为 8.8 折) 2 满减(discountDetail 如 100,10 为每满100减10)
     */
    private static final String TYPE_ZHEKOU = "1";
    private static final String TYPE_MANJIAN = "2";

    /**
     * Sent to the server as tgId by both requests.
     */
    private String disId;
    private String shopName;
    /**
     * Null until the rule loads. Until then the commit button stays disabled and commitOrder
     * refetches the rule.
     */
    private OffPayNeedBean.Result offPayBean;

    /**
     * These four amounts are written only by calculate, and commitOrder sends them.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private BigDecimal noDisAmount = BigDecimal.ZERO;
    private BigDecimal discountAmount = BigDecimal.ZERO;
    private BigDecimal payAmount = BigDecimal.ZERO;

    @Override
    public void initParms(Bundle parms) {
        disId = parms.getString("disId");
        shopName = parms.getString("shopName");
    }

    @Override
    public int getLayout() {
        return R.layout.act_discount_check;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        shopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        consumeEt = (EditText) findViewById(R.id.consume_et);
        noDiscountCb = (CheckBox) findViewById(R.id.no_discount_cb);
        noDiscountLl = (LinearLayout) findViewById(R.id.no_discount_ll);
        noDiscountEt = (EditText) findViewById(R.id.no_discount_et);
        discountContentTv = (TextView) findViewById(R.id.discount_content_tv);
        discountMoneyTv = (TextView) findViewById(R.id.discount_money_tv);
        payMoneyTv = (TextView) findViewById(R.id.pay_money_tv);
        ruleTv = (TextView) findViewById(R.id.rule_tv);
        commitBtn = (Button) findViewById(R.id.commit_btn);

        titleTv.setText(R.string.cheap_buy);
        shopNameTv.setText(TextUtils.isEmpty(shopName) ? "" : shopName);
        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        noDiscountLl.setVisibility(View.GONE);
        noDiscountCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                noDiscountLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                calculate();
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        };
        consumeEt.addTextChangedListener(watcher);
        noDiscountEt.addTextChangedListener(watcher);
        // The first run shows zero amounts with the button disabled, because no rule has loaded
        // yet.
        calculate();
    }

    @Override
    public void doBusiness(Context mContext) {
        getDiscountInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.commit_btn:
                if (!BaseUserInfoManager.getInstance().isLogin()) {
                    startActivityForResult(LoginAct.class, REQUEST_LOGIN);
                } else {
                    commitOrder();
                }
                break;
        }
    }

    private BigDecimal getInputMoney(EditText et) {
        // An empty field counts as zero. Other input is cut to two decimals without rounding, for
        // example "12.349" becomes 12.34.
        String str = et.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            return BigDecimal.ZERO;
        }
        return MoneyUtils.getBigDecimal(str).setScale(2, RoundingMode.DOWN);
    }

    /**
     * 计算优惠金额和实付金额
     */
    private void calculate() {
        totalAmount = getInputMoney(consumeEt);
        // An unchecked box means nothing is excluded, even if the excluded field still holds text.
        noDisAmount = noDiscountCb.isChecked() ? getInputMoney(noDiscountEt) : BigDecimal.ZERO;
        // Only the amount outside the excluded part gets the discount. It is clamped at zero when
        // the excluded amount is larger.
        BigDecimal discountable = totalAmount.subtract(noDisAmount);
        if (discountable.signum() < 0) {
            discountable = BigDecimal.ZERO;
        }
        discountAmount = BigDecimal.ZERO;
        if (offPayBean != null && !TextUtils.isEmpty(offPayBean.discountDetail)) {
            try {
                if (TYPE_ZHEKOU.equals(offPayBean.discountType)) {
                    BigDecimal rate = new BigDecimal(offPayBean.discountDetail.trim());
                    // Example: discountable 200 with rate 88 gives 200 × 12 / 100 = 24.00, rounded
                    // half up to two decimals.
                    discountAmount = discountable.multiply(new BigDecimal("100").subtract(rate))
                            .divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
                } else if (TYPE_MANJIAN.equals(offPayBean.discountType)) {
                    // Example: "100,10" with discountable 250 gives 2 whole steps of 100, so the
                    // discount is 20.
                    String[] values = offPayBean.discountDetail.split(",");
                    BigDecimal full = new BigDecimal(values[0].trim());
                    BigDecimal minus = new BigDecimal(values[1].trim());
                    // A zero or negative threshold gives no discount and avoids a division by
                    // zero.
                    if (full.signum() > 0) {
                        BigDecimal times = discountable.divide(full, 0, RoundingMode.DOWN);
                        discountAmount = minus.multiply(times);
                    }
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                discountAmount = BigDecimal.ZERO;
            }
            //最高优惠
            if (!TextUtils.isEmpty(offPayBean.discountLimit)) {
                // Example: a limit of 15 turns a computed 24 into 15. A zero or negative limit
                // means no cap.
                BigDecimal limit = MoneyUtils.getBigDecimal(offPayBean.discountLimit);
                if (limit.signum() > 0 && discountAmount.compareTo(limit) > 0) {
                    discountAmount = limit;
                }
            }
        }
        // Guards against rates above 100 or a negative reduction, which would otherwise raise the
        // amount to pay.
        if (discountAmount.signum() < 0) {
            discountAmount = BigDecimal.ZERO;
        }
        // The amount to pay is the full total minus the discount, so the excluded part is paid in
        // full. Example: total 250, excluded 50, rule "100,10" gives discountable 200, discount
        // 20, pay 230.
        payAmount = totalAmount.subtract(discountAmount).setScale(2, RoundingMode.HALF_UP);
        String rmb = getString(R.string.rmb_str);
        discountMoneyTv.setText("-" + rmb + payFormat(discountAmount));
        payMoneyTv.setText(rmb + payFormat(payAmount));
        // The button is enabled only when a rule is loaded and both the total and the amount to
        // pay are positive.
        commitBtn.setEnabled(offPayBean != null && totalAmount.signum() > 0 && payAmount.signum() > 0);
        commitBtn.setText(rmb + payFormat(payAmount) + "  确认买单");
    }

    private String payFormat(BigDecimal money) {
        // Rounds half up to two decimals and avoids exponent notation, for example 10 becomes
        // "10.00".
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private void setDiscountInfo(OffPayNeedBean.Result result) {
        offPayBean = result;
        String content = result.discountContent;
        // Builds a label only when the server sent none. Rate 88 becomes 8.8 (divided by 10 to one
        // decimal), and "100,10" reads as every 100 minus 10.
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(result.discountDetail)) {
            if (TYPE_ZHEKOU.equals(result.discountType)) {
                content = "全单" + MoneyUtils.formatMoney(MoneyUtils.getBigDecimal(result.discountDetail)
                        .divide(new BigDecimal("10"), 1, RoundingMode.HALF_UP)) + "折";
            } else if (TYPE_MANJIAN.equals(result.discountType)) {
                String[] values = result.discountDetail.split(",");
                // A detail that does not split into exactly two parts leaves the label empty.
                if (values.length == 2) {
                    content = "每满" + values[0] + "减" + values[1] + "元";
                }
            }
        }
        discountContentTv.setText(TextUtils.isEmpty(content) ? "" : content);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(result.useTime)) {
            sb.append("使用时间：").append(result.useTime).append("\n");
        }
        if (!TextUtils.isEmpty(result.validTime)) {
            sb.append("有效期：").append(result.validTime).append("\n");
        }
        // The cap line is shown only for a positive limit, matching the rule calculate applies.
        if (!TextUtils.isEmpty(result.discountLimit) && MoneyUtils.getBigDecimal(result.discountLimit).signum() > 0) {
            sb.append("最高优惠：").append(getString(R.string.rmb_str)).append(result.discountLimit).append("\n");
        }
        if (!TextUtils.isEmpty(result.rule)) {
            sb.append(result.rule);
        }
        // Trimming removes the trailing newline of the last line.
        ruleTv.setText(sb.toString().trim());
        // Recomputes right away so the amounts shown use the rule that just arrived.
        calculate();
    }

    // 优惠买单信息
    private void getDiscountInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("tgId", disId);
        // Posts to the read interface with module "rtgoods" and method "queryDiscountCheck". The
        // reply is parsed as OffPayNeedBean and posted to mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtgoods",
                "queryDiscountCheck", params, mHandler, GET_DISCOUNT_SUCCESS, GET_DISCOUNT_FAIL, OffPayNeedBean.class);
    }

    /*下单*/
    private void commitOrder() {
        // Recomputes first so the amounts sent match the current input.
        calculate();
        // With no rule loaded, it fetches the rule again instead of submitting.
        if (offPayBean == null) {
            getDiscountInfo();
            return;
        }
        if (totalAmount.signum() <= 0) {
            toast("请输入消费金额");
            return;
        }
        // calculate already clamps discountable at zero, but submitting in that case is still
        // refused.
        if (noDisAmount.compareTo(totalAmount) > 0) {
            toast("不参与优惠金额不能大于消费总额");
            return;
        }
        showLoading();
        // Disabled until the reply arrives. Both commit reply handlers call calculate, which sets
        // the button state again.
        commitBtn.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("tgId", disId);
        // All four amounts go out as two-decimal strings from payFormat.
        params.put("totalAmount", payFormat(totalAmount));
        params.put("noDisAmount", payFormat(noDisAmount));
        params.put("discountAmount", payFormat(discountAmount));
        params.put("payAmount", payFormat(payAmount));
        // Posts to the write interface with module "order" and method "discountCheckNewOrder". The
        // reply is parsed as DiscountCheckNewOrderBean.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order",
                "discountCheckNewOrder", params, mHandler, COMMIT_SUCCESS, COMMIT_FAIL, DiscountCheckNewOrderBean.class);
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores replies when the views are not set.
            if (commitBtn == null) {
                return;
            }
            switch (msg.what) {
                case GET_DISCOUNT_SUCCESS:
                    hideLoading();
                    OffPayNeedBean offPayNeedBean = (OffPayNeedBean) msg.obj;
                    // Result code "0" with a non-null result is success. Anything else shows the
                    // server's description.
                    if ("0".equals(offPayNeedBean.resultcode) && offPayNeedBean.result != null) {
                        setDiscountInfo(offPayNeedBean.result);
                    } else {
                        toast(offPayNeedBean.resultdesc);
                    }
                    break;
                case GET_DISCOUNT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case COMMIT_SUCCESS:
                    hideLoading();
                    calculate();
                    DiscountCheckNewOrderBean newOrderBean = (DiscountCheckNewOrderBean) msg.obj;
                    if ("0".equals(newOrderBean.resultcode) && newOrderBean.result != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", newOrderBean.result.orderId);
                        bundle.putString("goodsName", getString(R.string.cheap_buy));
                        bundle.putString("shopName", shopName);
                        // The payment screen gets the freshly computed payable amount, an empty
                        // icon and flag "1".
                        bundle.putString("totalPrice", payFormat(payAmount));
                        bundle.putString("shopIcon", "");
                        bundle.putString("flag", "1");
                        startActivityFinishThis(TPayOrderAct.class, bundle);
                    } else {
                        toast(newOrderBean.resultdesc);
                    }
                    break;
                case COMMIT_FAIL:
                    hideLoading();
                    calculate();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        // Gives mHandler to the base class through getHandlers.
        return new Handler[]{mHandler};
    }
}
