/*
 * Shows the refund request screen for one order and sends the user to one of several actions.
 * initParms takes the refund amount, the merchant phone numbers, the order id and the order status
 * from the launch bundle. initView wires the clicks and, for status "2", hides the
 * contact-merchant row. widgetClick then dials a merchant number picked from an action sheet,
 * dials customer service, opens WZXTKRefundAct with the order id and amount, or closes the screen.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @descripiton:申请退款
 */
public class WApplyRefundAct extends BaseActivity {
    /**
     * May hold several numbers separated by commas; initParms can overwrite the empty default with
     * null, which the isEmpty check in widgetClick also covers.
     */
    private String shopTel = "";//商家的电话
    /*--------------引用view-begin-------------*/
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.lxsj_ll)
    LinearLayout lxsjLl;//联系商家
    @BindView(R.id.sqtk_ll)
    LinearLayout sqtkLl;
    /*-------------引用view---end---------------*/

    private String mRefundAmount;
    private String mOrderId;
    private String status;

    @Override
    public void initParms(Bundle parms) {
        mRefundAmount = parms.getString("refundAmount");
        shopTel = parms.getString("shopTel");
        mOrderId = parms.getString("orderId");
        status = parms.getString("status");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apply_refund;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.kefu);
        rightIv.setOnClickListener(this);
        titleTv.setText(R.string.w_refund_str4);

        // The font tag colors the 24-hour part red once Tools.getHtmlStr turns the markup into
        // text for the TextView.
        String zxtkDesc = "商家会在" +
                "<font color=\"#ff2422\">24" +
                "小时内</font>处理您的申请";

        TextView applyrefund_tv_tips = (TextView) findViewById(R.id.applyrefund_tv_tips);
        applyrefund_tv_tips.setText(Tools.getHtmlStr(zxtkDesc));
        lxsjLl.setOnClickListener(this);
        sqtkLl.setOnClickListener(this);

        // Status "2" hides the contact row together with its divider line; any other status,
        // including null, keeps both visible.
        if("2".equals(status)){

            lxsjLl.setVisibility(View.GONE);
            findViewById(R.id.lxsj_ll_line).setVisibility(View.GONE);

        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lxsj_ll:
                if (TextUtils.isEmpty(shopTel)) {
                    toast(R.string.call_phone_error);
                } else {
                    // Each comma-separated piece becomes one sheet item, so "a,b" gives two rows
                    // in that order.
                    String[] tels = shopTel.split(",");
                    List<SheetItemBean> sheetItemBeen = new ArrayList<>();
                    for (String tel : tels) {
                        sheetItemBeen.add(new SheetItemBean(tel));
                    }

                    showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The listener's which is treated as starting at 1: tapping the second
                            // row gives which = 2 and dials sheetItemBeen.get(1).
                            Tools.callPhone(WApplyRefundAct.this, sheetItemBeen.get(which - 1).getItemName());
                        }
                    }, sheetItemBeen);

                }
                break;
            case R.id.sqtk_ll:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderId);
                bundle.putString("refundAmount", mRefundAmount);
                // Only the order id and refund amount are passed on; shopTel and status stay with
                // this screen.
                startActivity(WZXTKRefundAct.class, bundle);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                // The headset icon on the right dials the fixed customer service number rather
                // than the merchant.
                Tools.callPhone(this, ContactUtils.SERVICE_TEL);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // No handlers are returned, since nothing in this screen posts messages.
        return null;
    }
}
