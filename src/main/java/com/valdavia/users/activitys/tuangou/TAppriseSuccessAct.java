/*
 * Confirmation screen shown after a review is submitted. It displays the shop logo, a coloured
 * line with the bonus points earned and an optional custom message, then asks the server for
 * further orders and lists them if there are any. The reply arrives on an OkHttp callback and is
 * parsed there with fastjson. It is then handed to mHandler as a message, so the views are only
 * changed in handleMessage. The right-hand finish text closes the screen, and so can the order
 * list adapter through its finish listener.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.TOrderListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.TOrderListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TAppriseSuccessAct extends BaseActivity {
    /**
     * Message codes that the network callback sends to mHandler; the two values must stay
     * distinct.
     */
    private static final int GET_GROUP_ORDERLIST_SUCCESS = 0;
    private static final int GET_GROUP_ORDERLIST_FAIL = 1;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.orders_rv)
    RecyclerView ordersRv;
    @BindView(R.id.wait_apprise_orders_ll)
    LinearLayout waitAppriseOrdersLl;
    @BindView(R.id.apprise_success_str)
    TextView   appriseSuccessStr;

    private String shopLogo;
    /**
     * This default is replaced in initParms by the "jifen" value, which is null when the caller
     * did not supply that key.
     */
    private String score = "100";
    private String showContent = "";


    @Override
    public void initParms(Bundle parms) {
        shopLogo = parms.getString("shopLogo");
        score = parms.getString("jifen");
        showContent = parms.getString("showContent");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise_success;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.apprise_complete_str);
        // The back icon is hidden but keeps its space (INVISIBLE, not GONE), and the right-hand
        // text button takes over closing the screen.
        backIv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
        rightTv.setText(R.string.finish);
        rightTv.setOnClickListener(this);
        ordersRv.setLayoutManager(new LinearLayoutManager(mContext));
        ordersRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 1));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Builds an HTML fragment with the points value in red between two grey phrases; for score
        // "100" it reads grey text, red 100, grey text. Tools.getHtmlStr turns it into displayable
        // text.
        String str = "<font color=#606060>评价额外赠送的</font><font color=#ff2422>" +
                score + "</font><font color=#606060>积分已飞到你身边</font>";
        scoreTv.setText(Tools.getHtmlStr(str));
        // An empty or null message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(showContent)){

            appriseSuccessStr.setText(showContent);
        }

        Tools.loadRoundImg(this, shopLogo, shoplogoIv);

        // The order request is started last, after the header views are filled.
        getOrderList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * View updates are made here rather than in the network callback. Both message types clear the
     * loading indicator.
     */
    private Handler mHandler = new ZTHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_GROUP_ORDERLIST_SUCCESS:
                    hideLoading();
                    TOrderListResult result = (TOrderListResult) msg.obj;
                    // Only result code "0" touches the list section; any other code just hides the
                    // loading indicator and leaves the section as it was.
                    if ("0".equals(result.getResultcode())) {
                        List<TOrderListResult.ResultBean.TOrderItemBean> list = null;
                        if (result.getResult() != null) {
                            list = result.getResult().getList();
                        }
                        // A missing result object or an empty list hides the whole pending-review
                        // section, so it only appears when there is at least one order.
                        if (list != null && list.size() > 0) {
                            waitAppriseOrdersLl.setVisibility(View.VISIBLE);
                            TOrderListAdapter adapter = new TOrderListAdapter(TAppriseSuccessAct.this.mContext, list);
                            // Lets the adapter close this screen through its finish listener.
                            adapter.setFinishListner(()->finish());
                            ordersRv.setAdapter(adapter);
                        } else {
                            waitAppriseOrdersLl.setVisibility(View.GONE);
                        }
                    }
                    break;
                case GET_GROUP_ORDERLIST_FAIL:
                    hideLoading();
                    break;
            }
        }
    };

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        // Every outcome of the request ends in exactly one message to mHandler. A transport
        // failure, a non-2xx status or an empty body each send FAIL, and a non-empty body sends
        // SUCCESS with the parsed result.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "getFirstTwoEvaluateOrder", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once, as a string, on OkHttp's callback thread, so no views
                    // are touched here.
                    String rv = response.body().string();
                    Log.i("test2", rv);
                    if (!TextUtils.isEmpty(rv)) {
                        // The parsed object travels in msg.obj and is cast back to
                        // TOrderListResult in handleMessage.
                        TOrderListResult result = JSON.parseObject(rv, TOrderListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_GROUP_ORDERLIST_SUCCESS;
                        msg.obj = result;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                }
            }

        });
    }
}
