/*
 * Shows a group-buy order screen where the user picks a quantity, submits an order and then moves
 * to payment. doBusiness calls reGetGroupDetail, whose OkHttp callback parses the reply and posts
 * it to mHandler, and handleMessage then fills the views through setCommitDetail. The quantity
 * buttons in widgetClick keep num and commitOrderBean's order price in step with the displayed
 * totals, and commitOrder sends both to the write endpoint. That reply also comes back through
 * mHandler: result code "0" opens TPayOrderAct with the order data, and other codes show dialogs,
 * re-query the details or show a toast. commitOrderBean and num are the state shared by all these
 * steps.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.CommitDetailBean;
import com.valdavia.users.beans.TCommitOrderBean;
import com.valdavia.users.beans.TCommitResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.DecimalUtil;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 团购详情下单支付
 *
 */
public class TCommitOrderAct extends BaseActivity {

    /**
     * Message what-value for a parsed CommitDetailBean; both detail queries post it.
     */
    public static final int COMMIT_DETAIL_SUCCESS = 3;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.good_icon)
    RoundedImageView goodIcon;
    @BindView(R.id.meal_name_tv)
    TextView mealNameTv;
    @BindView(R.id.meal_desc_tv)
    TextView mealDescTv;
    @BindView(R.id.reduce_iv)
    ImageView reduceIv;
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.youhui_tv)
    TextView youhuiTv;
    @BindView(R.id.pay_price_tv)
    TextView payPriceTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.reduce_iv1)
    ImageView reduceIv1;
    @BindView(R.id.add_iv1)
    ImageView addIv1;
    /**
     * Purchase quantity shown in buyNumTv; widgetClick keeps it between 1 and 99, but
     * setCommitDetail overwrites it with the server's quantity.
     */
    private int num = 1;
    /**
     * Message what-value for the groupNewOrder reply.
     */
    private static final int COMMIT_ORDER = 1;
    /**
     * Result codes from groupNewOrder that handleMessage maps to notice dialogs; only "0" leads on
     * to payment.
     */
    public static final String SUCCESS_CODE_1007 = "1007";
    public static final String SUCCESS_CODE_1006 = "1006";
    public static final String SUCCESS_CODE_1009="1009";
    public static final String SUCCESS_CODE_10010="10010";
    /**
     * Order data shared by every step: it comes from the "commitBean" extra, is created or
     * refreshed by setCommitDetail, updated by the quantity buttons and read by commitOrder and
     * both detail queries.
     */
    private TCommitOrderBean commitOrderBean = null;
    /**
     * orderId and goodsType come from the launch bundle; an empty orderId makes reGetGroupDetail
     * query by goods id instead.
     */
    private String orderId = "";
    private String goodsType = "";

    /**
     * Receives the results that the OkHttp callbacks post, so views are only touched inside
     * handleMessage; each case hides the loading indicator first.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMMIT_ORDER://支付下单
                    hideLoading();
                    TCommitResultBean resultBean = (TCommitResultBean) msg.obj;
                    String code = resultBean.getResultcode();
                    // On "0" the server's order code and id are copied into commitOrderBean before
                    // its fields are put into the bundle for TPayOrderAct.
                    if ("0".equals(code)) {
                        commitOrderBean.setOrderCode(resultBean.getResult().getOrderCode());
                        commitOrderBean.setOrderId(resultBean.getResult().getOrderId());
                        // Two fixed decimals, e.g. an order price of 12.5 becomes "12.50".
                        DecimalFormat df = new DecimalFormat("###0.00");
                        String price = df.format(commitOrderBean.getOrderPrice());
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", commitOrderBean.getOrderId());
                        bundle.putString("goodsName", commitOrderBean.getGoodName());
                        bundle.putString("shopName", commitOrderBean.getShopName());
                        bundle.putString("totalPrice", price);
                        bundle.putString("shopIcon", commitOrderBean.getPic());
                        bundle.putString("flag", "0");
                        startActivityFinishThis(TPayOrderAct.class, bundle);
                    } else if (SUCCESS_CODE_1007.equals(code)) {
                        // Code 1007: confirming the notice closes this screen, while cancel leaves
                        // it open.
                        showCommitDialog("一股神秘的力量将商品带走了", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                                finish();
                            }
                        });
                    } else if (SUCCESS_CODE_1006.equals(code)) {//价格已发生变化
                        // Code 1006 (group price changed): confirming re-queries the details with
                        // the current quantity, so setCommitDetail can show the new price.
                        showCommitDialog("团购价已发生变化", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                                reGetGroupDetail1();
                            }
                        });

                    }else if (SUCCESS_CODE_1009.equals(code)){
                        // Code 1009 (stock too low): confirming closes the screen.
                        showCommitDialog("库存不足", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                                finish();
                            }
                        });
                    }else if (SUCCESS_CODE_10010.equals(code)){
                        // Code 10010 (per-account purchase limit): confirming closes the screen.
                        showCommitDialog("每个账号最多购买x个，你最多还能购买y个", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {

                            }

                            @Override
                            public void sureBtn() {

                               finish();
                            }
                        });
                    }else {
                        // Any other code shows the server's description.
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Posted by every callback on a network failure or a non-success HTTP status.
                case 10001:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
                case COMMIT_DETAIL_SUCCESS:
                    hideLoading();
                    CommitDetailBean commitDetailBean = (CommitDetailBean) msg.obj;
                    // Views are only refreshed when the code is "0" and a result is present; a "0"
                    // with no result changes nothing.
                    if ("0".equals(commitDetailBean.getResultcode())) {
                        if (commitDetailBean.getResult() != null) {
                            setCommitDetail(commitDetailBean.getResult());
                        }
                    } else {
                        toast(commitDetailBean.getResultdesc());
                    }
                    break;


            }

        }
    };


    /**
     * Fills the views from a detail result and syncs commitOrderBean with it; the total is the
     * unit price times the server's quantity, with trailing zeros trimmed.
     */
    private void setCommitDetail(CommitDetailBean.ResultBean commitBean) {
        num = commitBean.getQuantity();
        buyNumTv.setText(String.valueOf(num));
        titleTv.setText(commitBean.getShopName());
        Tools.loadImg(this, Tools.getPngUrl(commitBean.getPicture()),goodIcon);
        // Trimming example: a product string of "25.00" loses its trailing zeros in the first
        // regex ("25.") and its trailing dot in the second, giving "25", while "12.50" becomes
        // "12.5". The indexOf check skips strings without a dot, so "100" keeps its zeros.
        String price = DecimalUtil.multiplyWithScale(commitBean.getPrice(), String.valueOf(num), 2);
        if (price.indexOf(".") > 0) {
            price = price.replaceAll("0+?$", "");
            price = price.replaceAll("[.]$", "");
        }
        mealNameTv.setText(commitBean.getGoodsName());
        mealDescTv.setText(commitBean.getSpecialDesc());
        priceTv.setText(commitBean.getPrice());
        //划掉原价显示
        if (commitBean.getOriginalPrice() != null) {
            oldPriceTv.setVisibility(View.VISIBLE);
            oldPriceTv.setText("¥" + commitBean.getOriginalPrice());
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            oldPriceTv.setVisibility(View.GONE);
        }
        totalPriceTv.setText("¥" + price);
        payPriceTv.setText("¥" + price);
        //下单信息保存
        if (commitOrderBean == null) {
            commitOrderBean = new TCommitOrderBean();
            commitOrderBean.setOrderPrice(Double.valueOf(price));
            commitOrderBean.setPrice(commitBean.getPrice());
            commitOrderBean.setShopName(commitBean.getShopName());
            commitOrderBean.setGoodName(commitBean.getGoodsName());
            commitOrderBean.setGoodDesc(commitBean.getSpecialDesc());
            commitOrderBean.setOldPrice(commitBean.getOriginalPrice());
            commitOrderBean.setTgId(commitBean.getGoodsId());
            commitOrderBean.setType(commitBean.getGoodsType());
        } else {
            commitOrderBean.setOrderPrice(Double.valueOf(price));
            commitOrderBean.setPrice(commitBean.getPrice());
            commitOrderBean.setShopName(commitBean.getShopName());
            commitOrderBean.setGoodName(commitBean.getGoodsName());
            commitOrderBean.setGoodDesc(commitBean.getSpecialDesc());
            commitOrderBean.setOldPrice(commitBean.getOriginalPrice());
        }
        // The button repeats the payable total in front of the commit label.
        commitBtn.setText("¥" + price + "  "+getString(R.string.commit_order));

    }

    /**
     * Initial detail query. Without an orderId it asks for one unit of commitOrderBean's goods, so
     * commitOrderBean must already come from the launch bundle; with an orderId it asks by order
     * only.
     */
    private void reGetGroupDetail() {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(orderId)) {
            params.put("goodsId", commitOrderBean.getTgId());
            params.put("goodsType", goodsType);
            params.put("quantity", "1");
        } else {
            params.put("orderId", orderId);
        }
        showLoading();
        OkHttpUtils.getInstance().doPost(
                HostApiUtil.getInstance().getReadInterfaceUrl(),
                "order", "queryGroupOrderInfo", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The parsed bean goes to mHandler as COMMIT_DETAIL_SUCCESS and a failed
                        // status posts 10001; an IOException while reading the body is only
                        // printed and no message is posted.
                        try {
                            if (response.isSuccessful()) {
                                String str = response.body().string();
                                Log.i("test2", str);
                                CommitDetailBean resultBean = JSON.parseObject(str, CommitDetailBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = COMMIT_DETAIL_SUCCESS;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(10001);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Re-query after a price change: it always sends goods id and type, adds orderId when present,
     * and sends the current num so the refreshed total matches the chosen quantity.
     */
    private void reGetGroupDetail1() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", commitOrderBean.getTgId());
        params.put("goodsType", goodsType);
        if(!TextUtils.isEmpty(orderId)){
            params.put("orderId",orderId);
        }
        params.put("quantity", String.valueOf(num));
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "order", "queryGroupOrderInfo", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String str = response.body().string();
                                CommitDetailBean resultBean = JSON.parseObject(str, CommitDetailBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = COMMIT_DETAIL_SUCCESS;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(10001);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
        goodsType=parms.getString("goodsType");
        commitOrderBean = (TCommitOrderBean) parms.getSerializable("commitBean");
    }

    @Override
    public int getLayout() {
        return R.layout.act_commit_order;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Only these four views are routed to widgetClick; reduceIv1 and addIv1 get no listener
        // here.
        backIv.setOnClickListener(this);
        reduceIv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

        // Starts the first detail query, whose reply fills the views and creates or refreshes
        // commitOrderBean.
        reGetGroupDetail();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.reduce_iv:
                // Dropping below 1 is undone: at num 0 the count is put back to 1, reduceIv is
                // swapped for reduceIv1, and the totals keep their previous value.
                num--;
                String price1 = DecimalUtil.multiplyWithScale(commitOrderBean.getPrice(),
                        String.valueOf(num), 2);
                // Same trailing-zero trimming as in setCommitDetail.
                if (price1.indexOf(".") > 0) {
                    price1 = price1.replaceAll("0+?$", "");
                    price1 = price1.replaceAll("[.]$", "");
                }
                reduceIv.setImageResource(R.drawable.ic_minus);
                buyNumTv.setText(String.valueOf(num));
                if (num == 0) {
                    num = num + 1;
                    buyNumTv.setText(String.valueOf(num));
                    reduceIv.setVisibility(View.GONE);
                    reduceIv1.setVisibility(View.VISIBLE);
                } else {
                    reduceIv.setVisibility(View.VISIBLE);
                    reduceIv1.setVisibility(View.GONE);
                    addIv.setVisibility(View.VISIBLE);
                    addIv1.setVisibility(View.GONE);
                    totalPriceTv.setText("¥" + price1);
                    payPriceTv.setText("¥" + price1);
                    commitOrderBean.setOrderPrice(Double.valueOf(price1));
                    commitBtn.setText("¥" + price1 + "  "+getString(R.string.commit_order));
                }
                break;
            case R.id.add_iv:
                // Reaching 100 is undone the same way: num returns to 99, addIv is swapped for
                // addIv1 and the totals stay as they were, so at most 99 can be ordered here.
                num++;
                addIv.setImageResource(R.drawable.ic_add);
                buyNumTv.setText(String.valueOf(num));
                String price = DecimalUtil.multiplyWithScale(commitOrderBean.getPrice(),
                        String.valueOf(num), 2);
                if (price.indexOf(".") > 0) {
                    price = price.replaceAll("0+?$", "");
                    price = price.replaceAll("[.]$", "");
                }
                if (num == 100) {
                    num = num - 1;
                    buyNumTv.setText(String.valueOf(num));
                    addIv.setVisibility(View.GONE);
                    addIv1.setVisibility(View.VISIBLE);
                } else {
                    addIv.setVisibility(View.VISIBLE);
                    addIv1.setVisibility(View.GONE);
                    reduceIv.setVisibility(View.VISIBLE);
                    reduceIv1.setVisibility(View.GONE);
                    totalPriceTv.setText("¥" + price);
                    payPriceTv.setText("¥" + price);
                    commitOrderBean.setOrderPrice(Double.valueOf(price));
                    commitBtn.setText("¥" + price + "  "+getString(R.string.commit_order));
                }
                break;
            case R.id.commit_btn:
                commitOrder();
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

    /*下单支付*/
    private void commitOrder() {

        // Submits the order to the write endpoint. The total is the stored order price with two
        // decimals, e.g. 25.0 becomes "25.00", and it is sent with the unit price and num; the
        // reply returns to mHandler as COMMIT_ORDER, or as 10001 on failure.
        DecimalFormat df = new DecimalFormat("###0.00");
        String price = df.format(commitOrderBean.getOrderPrice());
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("totalAmount", price);
        params.put("goodsId", commitOrderBean.getTgId());
        params.put("goodsType", commitOrderBean.getType());
        params.put("price", commitOrderBean.getPrice());
        params.put("quantity", String.valueOf(num));
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "order", "groupNewOrder", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String str = response.body().string();
                                TCommitResultBean resultBean = JSON.parseObject(str, TCommitResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = COMMIT_ORDER;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(10001);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) looks views up in the window's decor view, so the @BindView
        // fields stay null until this runs after super.onCreate.
        ButterKnife.bind(this);
    }
}
