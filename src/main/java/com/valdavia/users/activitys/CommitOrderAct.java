/*
 * Order confirmation for a delivery order. It builds an itemized bill for one shop from the shared
 * ShopCar cart, lets the user pick an address, a delivery time and a remark, then submits the
 * order through the write interface and opens payment. initParms reads the extras and resolves
 * shopId. doBusiness fills the screen, computes the totals in setOrderInfo and quietly prefetches
 * delivery times. addressBean, the select fields, remark, boxFee and totalAmount are filled by
 * those earlier steps and read by commitOrder. Every request subscription goes into disposables,
 * which onDestroy clears.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.adapters.CommitOrderActivityListAdapter;
import com.valdavia.users.adapters.WOrderDetaiLGoodsListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.CheckOrderResult;
import com.valdavia.users.beans.CommitGoodsBean;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.SendTimeListResult;
import com.valdavia.users.beans.TCommitResultBean;
import com.valdavia.users.beans.WOrderDetailResult;
import com.valdavia.users.beans.WaimaiShopInfoResult;
import com.valdavia.users.exception.InterfaceFailException;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.valdavia.users.tools.MoneyUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.RemarkDialog;
import com.valdavia.users.ui.SendTimeListDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 外卖提交订单
 */
public class CommitOrderAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.choose_address_bt)
    Button chooseAddressBt;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.address_main_layout)
    LinearLayout addressMainLayout;
    @BindView(R.id.choose_time_layout)
    FrameLayout chooseTimeLayout;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.goods_list_rv)
    RecyclerView goodsListRv;
    @BindView(R.id.xiaoji_price_tv)
    TextView xiaojiPriceTv;
    @BindView(R.id.remarks_tv)
    TextView remarksTv;
    @BindView(R.id.remarks_layout)
    LinearLayout remarksLayout;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.youhui_info_tv)
    TextView youhuiInfoTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.day_time_tv)
    TextView dayTimeTv;
    @BindView(R.id.detail_time_info)
    TextView detailTimeInfo;
    @BindView(R.id.food_pack_price)
    TextView foodPackPrice;
    @BindView(R.id.food_pack_layout)
    FrameLayout foodPackLayout;
    @BindView(R.id.freight_price)
    TextView freightPrice;
    @BindView(R.id.freight_layout)
    FrameLayout freightLayout;
    @BindView(R.id.activity_list_rv)
    RecyclerView activityListRv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.addressHeaderLayout)
    FrameLayout addressHeaderLayout;

    /**
     * 选择收货地址(AddressListAct 返回 resultCode 7)
     */
    private static final int REQUEST_CHOOSE_ADDRESS = 1;
    /**
     * onActivityResult accepts an address only when the request code is 1 and the result code is
     * exactly 7. Any other result code, including RESULT_OK, is ignored.
     */
    private static final int RESULT_CHOOSE_ADDRESS = 7;
    /**
     * 商品已变动
     */
    private static final String CODE_GOODS_CHANGED = "0002";
    /**
     * Activities of this type are still listed, but setOrderInfo leaves them out of the discount
     * sum, so they never lower the total.
     */
    private static final String ACTIVITY_TYPE_MANZENG = "4";
    /**
     * Matches the first H:MM or HH:MM clock inside a time label. getClock uses it.
     */
    private static final Pattern CLOCK_PATTERN = Pattern.compile("\\d{1,2}:\\d{2}");

    /**
     * Never null after initParms, because a missing extra is replaced with an empty result.
     */
    private CheckOrderResult checkOrder;
    /**
     * When true, items with a discount price are charged at their original price. The order is
     * then sent with isDiscount "0" and isFullActivity "1".
     */
    private boolean isNeedOriginPrice;
    private AddressItemBean addressBean;
    private WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo;
    /**
     * Sent as dispatchDistance. It is reset to empty when a different address is chosen.
     */
    private String distance;
    /**
     * Key into ShopCar for every cart read and for the final clearShop.
     */
    private String shopId;

    /**
     * Null until querySendTimeList returns a result. While it is null, a time click or a commit
     * fetches again instead of opening the dialog.
     */
    private SendTimeListResult sendTimeResult;
    private String selectDay;
    private String selectWeek;
    /**
     * An empty selectTime means no delivery time is chosen, and commitOrder refuses to submit.
     */
    private String selectTime;
    private String selectDate;
    private boolean isFastest;
    /**
     * setRemark turns null into "", so this field is never null.
     */
    private String remark = "";

    /**
     * Holds the box price as a double string, for example 2 becomes "2.0". It is "" when there is
     * no positive box fee.
     */
    private String boxFee = "";
    /**
     * Set by setOrderInfo, clamped at zero, and sent as totalAmount.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initParms(Bundle parms) {
        checkOrder = parms.getParcelable("checkOrder");
        isNeedOriginPrice = parms.getBoolean("isNeedOriginPrice", false);
        addressBean = (AddressItemBean) parms.getSerializable("addressBean");
        shopInfo = (WaimaiShopInfoResult.WaimaiShopInfoBean) parms.getSerializable("shopInfo");
        distance = parms.getString("distance");
        // The empty fallback lets the later getShopId, getChangeInfo and getActivities calls run
        // without a null check.
        if (checkOrder == null) {
            checkOrder = new CheckOrderResult();
        }
        shopId = checkOrder.getShopId();
        // Falls back to the cart's only shop. With no shops or with several, shopId stays empty,
        // so setOrderInfo lists no goods.
        if (TextUtils.isEmpty(shopId) && ShopCar.getInstance().shops.size() == 1) {
            shopId = ShopCar.getInstance().shops.keySet().iterator().next();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_commit_order;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText("提交订单");
        backTv.setVisibility(View.GONE);
        // The activity itself is the click listener for these six views.
        backIv.setOnClickListener(this);
        chooseAddressBt.setOnClickListener(this);
        addressMainLayout.setOnClickListener(this);
        chooseTimeLayout.setOnClickListener(this);
        remarksLayout.setOnClickListener(this);
        payTv.setOnClickListener(this);
        goodsListRv.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling makes both lists scroll with the outer NestedScrollView.
        goodsListRv.setNestedScrollingEnabled(false);
        activityListRv.setLayoutManager(new LinearLayoutManager(this));
        activityListRv.setNestedScrollingEnabled(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        // A null address, or one without an id, shows the choose-address button instead of the
        // address block.
        setAddress(addressBean);
        setRemark(remark);
        if (shopInfo != null) {
            shopNameTv.setText(shopInfo.getShopName());
        }
        if (TextUtils.isEmpty(checkOrder.getChangeInfo())) {
            tipsTv.setVisibility(View.GONE);
        } else {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(checkOrder.getChangeInfo());
        }
        setOrderInfo();
        // Silent prefetch: it shows no loading and no error toasts, and it only fills in a default
        // time.
        getSendTimeList(false);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.choose_address_bt:
            case R.id.address_main_layout:
                // Opens the address list with type 1, the shop and the current address id. The
                // chosen address comes back through onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("shopId", shopId);
                if (addressBean != null) {
                    bundle.putString("addressId", addressBean.getAddressId());
                }
                startActivityForResult(AddressListAct.class, bundle, REQUEST_CHOOSE_ADDRESS);
                break;
            case R.id.choose_time_layout:
                // A null result means the prefetch failed or has not returned yet. This fetches
                // again and opens the dialog when the data arrives.
                if (sendTimeResult == null) {
                    getSendTimeList(true);
                } else {
                    showSendTimeDialog();
                }
                break;
            case R.id.remarks_layout:
                // The dialog starts with the current remark, and its result goes through
                // setRemark.
                RemarkDialog remarkDialog = new RemarkDialog(this, remark);
                remarkDialog.setListener(new RemarkDialog.OnReturnMessageListener() {
                    @Override
                    public void onReturn(String content) {
                        setRemark(content);
                    }
                });
                remarkDialog.show();
                break;
            case R.id.pay_tv:
                commitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_ADDRESS && resultCode == RESULT_CHOOSE_ADDRESS && data != null) {
            AddressItemBean bean = (AddressItemBean) data.getSerializableExtra("addressModel");
            if (bean == null) {
                return;
            }
            // An address marked out of range is rejected with a toast, and the previous address
            // stays selected.
            if ("1".equals(bean.getIsOutScope())) {
                toast("该地址超出配送范围，请重新选择");
                return;
            }
            // A first address, or one with a different id, clears distance. Picking the same
            // address again keeps the old distance.
            if (addressBean == null || !TextUtils.equals(addressBean.getAddressId(), bean.getAddressId())) {
                //距离按新地址由服务端计算
                distance = "";
            }
            setAddress(bean);
        }
    }

    /**
     * 收货地址
     */
    private void setAddress(AddressItemBean bean) {
        addressBean = bean;
        // A bean without an address id counts as no address. addressBean is nulled, so commitOrder
        // asks the user to choose one.
        if (bean == null || TextUtils.isEmpty(bean.getAddressId())) {
            addressBean = null;
            chooseAddressBt.setVisibility(View.VISIBLE);
            addressMainLayout.setVisibility(View.GONE);
            return;
        }
        chooseAddressBt.setVisibility(View.GONE);
        addressMainLayout.setVisibility(View.VISIBLE);
        String sexName = "";
        // Any sex code other than 1 or 2 adds no suffix to the name.
        if ("1".equals(bean.getSex())) {// 1 男 2 女
            sexName = "（" + getString(R.string.man) + "）";
        } else if ("2".equals(bean.getSex())) {
            sexName = "（" + getString(R.string.woman) + "）";
        }
        nameTv.setText(Tools.getNoEmptyStr(bean.getName(), "") + sexName);
        telTv.setText(Tools.getNoEmptyStr(bean.getPhone(), ""));
        // The shown address is the location name followed directly by the house number, with no
        // separator.
        addressTv.setText(Tools.getNoEmptyStr(bean.getLbsName(), "") + Tools.getNoEmptyStr(bean.getHouseNum(), ""));
    }

    private void setRemark(String content) {
        remark = content == null ? "" : content;
        if (TextUtils.isEmpty(remark)) {
            remarksTv.setText("口味、偏好等要求");
        } else {
            remarksTv.setText(remark);
        }
    }

    /**
     * 商品、打包费、配送费、优惠活动和合计
     */
    private void setOrderInfo() {
        List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> goodsBeen = new ArrayList<>();
        BigDecimal goodsTotal = BigDecimal.ZERO;
        BigDecimal boxPrice = BigDecimal.ZERO;
        // With an empty shopId no goods are read, so the total becomes freight minus discount.
        if (!TextUtils.isEmpty(shopId)) {
            List<ShopCar.ShopCarListItem> shopcarList = ShopCar.getInstance().getShopCarListWrapper(shopId).getList();
            for (ShopCar.ShopCarListItem item : shopcarList) {
                // A cart line without skuKey is the box-fee line. Its totalPrice becomes boxPrice,
                // and if there are several such lines the last one wins.
                if (item.skuKey == null) {
                    boxPrice = BigDecimal.valueOf(item.totalPrice);
                    continue;
                }
                // The struck-out price is unit price times count. For example, skuPrice "12.5"
                // with count 2 gives 25.
                BigDecimal originalPrice = MoneyUtils.getBigDecimal(unitPrice(item.skuKey))
                        .multiply(new BigDecimal(item.count));
                BigDecimal price = getGoodsPrice(item);
                WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean goodsBean = new WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean();
                goodsBean.setGoodsName(item.skuKey.goodsName);
                goodsBean.setQuantity(String.valueOf(item.count));
                goodsBean.setPrice(MoneyUtils.formatMoney(price));
                goodsBean.setOriginalPrice(MoneyUtils.formatMoney(originalPrice));
                goodsBean.setSpec(item.desc);
                goodsBeen.add(goodsBean);
                // The subtotal adds the price actually charged, not the original price.
                goodsTotal = goodsTotal.add(price);
            }
        }
        // boxFee is kept here because commitOrder sends it and cannot recompute it from the
        // screen.
        boxFee = boxPrice.signum() > 0 ? String.valueOf(boxPrice.doubleValue()) : "";
        goodsListRv.setAdapter(new WOrderDetaiLGoodsListAdapter(this, goodsBeen, null));

        if (boxPrice.signum() > 0) {
            foodPackLayout.setVisibility(View.VISIBLE);
            foodPackPrice.setText(getString(R.string.rmb_str) + MoneyUtils.formatMoney(boxPrice));
        } else {
            foodPackLayout.setVisibility(View.GONE);
        }

        BigDecimal freight = BigDecimal.ZERO;
        // Freight comes from the shop info, or is zero when that is missing. The freight row is
        // shown even when the freight is zero.
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getFreight())) {
            freight = MoneyUtils.getBigDecimal(shopInfo.getFreight());
        }
        freightLayout.setVisibility(View.VISIBLE);
        freightPrice.setText(getString(R.string.rmb_str) + MoneyUtils.formatMoney(freight));

        BigDecimal discount = BigDecimal.ZERO;
        List<CheckOrderResult.ActivitiesBean> activities = checkOrder.getActivities();
        if (activities != null && activities.size() > 0) {
            activityListRv.setVisibility(View.VISIBLE);
            activityListRv.setAdapter(new CommitOrderActivityListAdapter(this, activities));
            for (CheckOrderResult.ActivitiesBean bean : activities) {
                // Adds up the discountDetails of every activity except type "4". An activity with
                // empty details adds nothing.
                if (!ACTIVITY_TYPE_MANZENG.equals(bean.getType()) && !TextUtils.isEmpty(bean.getDiscountDetails())) {
                    discount = discount.add(MoneyUtils.getBigDecimal(bean.getDiscountDetails()));
                }
            }
        } else {
            activityListRv.setVisibility(View.GONE);
        }

        // Example: goods 30 + box 2 + freight 5 − discount 10 = 27. A negative result is clamped
        // to 0 below.
        totalAmount = goodsTotal.add(boxPrice).add(freight).subtract(discount);
        if (totalAmount.signum() < 0) {
            totalAmount = BigDecimal.ZERO;
        }
        String total = getString(R.string.rmb_str) + MoneyUtils.formatMoney(totalAmount);
        xiaojiPriceTv.setText("小计 " + total);
        totalPriceTv.setText(total);
        if (discount.signum() > 0) {
            youhuiInfoTv.setVisibility(View.VISIBLE);
            youhuiInfoTv.setText("已优惠" + getString(R.string.rmb_str) + MoneyUtils.formatMoney(discount));
        } else {
            // INVISIBLE rather than GONE keeps the row's space when there is no discount.
            youhuiInfoTv.setVisibility(View.INVISIBLE);
        }
        payTv.setText("提交订单");
    }

    private String unitPrice(ShopCar.SkuKey key) {
        // A SKU-level price takes priority over the goods price.
        return !TextUtils.isEmpty(key.skuPrice) ? key.skuPrice : key.price;
    }

    /**
     * 与下单校验时一致：需要原价时折扣商品按原价计算
     */
    private BigDecimal getGoodsPrice(ShopCar.ShopCarListItem item) {
        // Example: price "20", count 3, a discount price present and isNeedOriginPrice true gives
        // 60, whatever the cart's totalPrice is. In every other case the cart's totalPrice is used
        // as is.
        if (!TextUtils.isEmpty(item.skuKey.discountPrice) && isNeedOriginPrice) {
            return MoneyUtils.getBigDecimal(item.skuKey.price).multiply(new BigDecimal(item.count));
        }
        return BigDecimal.valueOf(item.totalPrice);
    }

    /**
     * 可选送达时间
     */
    private void getSendTimeList(final boolean showDialog) {
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("shopId", shopId);
        // addressId is optional, so times can be queried before any address is chosen.
        if (addressBean != null && addressBean.getAddressId() != null) {
            params.put("addressId", addressBean.getAddressId());
        }
        // Queries the read interface with module "apporder" and method "querySendTimeList". The
        // work runs on the io scheduler, and the callbacks run on the main thread.
        Observable.create(new GeneralOnSubscribe<SendTimeListResult>(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "apporder", "querySendTimeList", params, SendTimeListResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<SendTimeListResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable lets onDestroy stop this request before its
                        // callbacks touch destroyed views.
                        disposables.add(d);
                        if (showDialog) {
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(GeneralResultBean<SendTimeListResult> resultBean) {
                        hideLoading();
                        sendTimeResult = resultBean.getResult();
                        if (sendTimeResult == null) {
                            return;
                        }
                        // A default time is applied only when none is chosen yet, so a refetch
                        // keeps the user's pick.
                        if (TextUtils.isEmpty(selectTime)) {
                            setDefaultSendTime();
                        }
                        if (showDialog) {
                            showSendTimeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Errors are toasted only for a user-triggered fetch. Exceptions other
                        // than these two types are never toasted.
                        if (e instanceof IOException) {
                            if (showDialog) {
                                toast(R.string.bad_network);
                            }
                        } else if (e instanceof InterfaceFailException) {
                            if (showDialog) {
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

    /**
     * 默认第一天的第一个时间(一般为尽快送达)
     */
    private void setDefaultSendTime() {
        List<SendTimeListResult.DayBean> days = sendTimeResult.getList();
        // With no days at all, the placeholder labels are shown and selectTime stays empty.
        if (days == null || days.size() == 0) {
            dayTimeTv.setText("送达时间");
            detailTimeInfo.setText("暂无可选时间");
            return;
        }
        SendTimeListResult.DayBean day = days.get(0);
        // If the first day has no times, the labels are left unchanged and no default is set.
        if (day.getList() == null || day.getList().size() == 0) {
            return;
        }
        String time = day.getList().get(0);
        // The first time of the first day is used. It counts as fastest when its label contains 尽快
        // ("as soon as possible").
        setSendTime(day.getDay(), day.getWeek(), time, day.getDate(), time != null && time.contains("尽快"));
    }

    private void showSendTimeDialog() {
        // Callers call this only after checking that sendTimeResult is not null. Only an empty day
        // list is handled here.
        if (sendTimeResult.getList() == null || sendTimeResult.getList().size() == 0) {
            toast("暂无可选送达时间");
            return;
        }
        SendTimeListDialog dialog = new SendTimeListDialog(this, sendTimeResult,
                shopInfo != null ? shopInfo.getFreight() : "");
        dialog.setListener(new SendTimeListDialog.OnSelectedListener() {
            @Override
            public void onSelected(String day, String week, String time, String date, boolean isFastest) {
                setSendTime(day, week, time, date, isFastest);
            }
        });
        dialog.show();
    }

    /**
     * Stores all five values for commitOrder and shows the day as day（week）, or the day alone when
     * week is empty.
     */
    private void setSendTime(String day, String week, String time, String date, boolean fastest) {
        selectDay = day;
        selectWeek = week;
        selectTime = time;
        selectDate = date;
        isFastest = fastest;
        String dayStr = Tools.getNoEmptyStr(day, "");
        if (!TextUtils.isEmpty(week)) {
            dayStr = dayStr + "（" + week + "）";
        }
        dayTimeTv.setText(dayStr);
        detailTimeInfo.setText(Tools.getNoEmptyStr(time, ""));
    }

    /**
     * 时间文字中的时刻，如“尽快送达(预计12:30)”中的12:30
     */
    private String getClock(String time) {
        if (time == null) {
            return "";
        }
        Matcher matcher = CLOCK_PATTERN.matcher(time);
        // A label without a clock, for example a plain as-soon-as-possible label, is returned
        // whole.
        return matcher.find() ? matcher.group() : time;
    }

    /**
     * 与购物车结算时相同的商品列表
     */
    private ArrayList<CommitGoodsBean> getCommitGoods() {
        ArrayList<CommitGoodsBean> goodsList = new ArrayList<>();
        List<ShopCar.ShopCarListItem> shopcarList = ShopCar.getInstance().getShopCarListWrapper(shopId).getList();
        for (ShopCar.ShopCarListItem shopCarListItem : shopcarList) {
            // The box-fee line is skipped here because the box fee is sent separately as boxFee.
            if (shopCarListItem.skuKey == null) {
                continue;
            }
            CommitGoodsBean goodsBean = new CommitGoodsBean();
            goodsBean.setGoodId(shopCarListItem.skuKey.goodsId);
            goodsBean.setGoodsName(shopCarListItem.skuKey.goodsName);
            goodsBean.setGoodNumber(String.valueOf(shopCarListItem.count));
            // Spec separators are changed from "+" to ",", for example "large+hot" becomes
            // "large,hot".
            goodsBean.setSkuAttributes(shopCarListItem.desc == null ? "" : shopCarListItem.desc.replaceAll("[+]", ","));
            if (TextUtils.isEmpty(shopCarListItem.skuKey.discountPrice)) {
                goodsBean.setIsDiscount("0");
                // A non-discount item sends the cart's totalPrice through String.valueOf,
                // unformatted.
                goodsBean.setGoodPrice(String.valueOf(shopCarListItem.totalPrice));
            } else {
                goodsBean.setGoodOriginalPrice(shopCarListItem.skuKey.price);
                goodsBean.setLimitedNumber(String.valueOf(shopCarListItem.skuKey.discountLimit));
                goodsBean.setIsDiscount(isNeedOriginPrice ? "0" : "1");
                // A discount item sends its original price and its limit. The charged price comes
                // from getGoodsPrice, so it matches the amount shown in the list.
                goodsBean.setGoodPrice(MoneyUtils.formatMoney(getGoodsPrice(shopCarListItem)));
            }
            // A null or empty skuId is sent as "".
            goodsBean.setSkuId(TextUtils.isEmpty(shopCarListItem.skuKey.skuId) ? "" : shopCarListItem.skuKey.skuId);
            goodsList.add(goodsBean);
        }
        return goodsList;
    }

    /**
     * 提交订单，成功后去支付
     */
    private void commitOrder() {
        // The checks run in order: address, then delivery time, then a non-empty cart. The first
        // one that fails stops the commit.
        if (addressBean == null) {
            toast("请选择收货地址");
            return;
        }
        if (TextUtils.isEmpty(selectTime)) {
            // If the time list never loaded, it is fetched with the dialog instead of showing an
            // error.
            if (sendTimeResult == null) {
                getSendTimeList(true);
            } else {
                toast("请选择送达时间");
            }
            return;
        }
        ArrayList<CommitGoodsBean> goodsList = getCommitGoods();
        if (goodsList.size() == 0) {
            toast("购物车是空的");
            return;
        }
        HashMap<String, Object> params = new HashMap<>(30);
        params.put("shopId", shopId);
        params.put("userId", BaseUserInfoManager.getInstance().getUserKey());
        params.put("goods", goodsList);
        params.put("boxFee", boxFee);
        params.put("addressId", addressBean.getAddressId());
        params.put("areaCode", ContactUtils.getAreaCode());
        params.put("phoneImei", Tools.getDeviceId(getApplicationContext()));
        // This flag mirrors isNeedOriginPrice, the same flag that decides the prices sent per
        // item.
        params.put("isFullActivity", isNeedOriginPrice ? "1" : "0");
        params.put("dispatchDistance", TextUtils.isEmpty(distance) ? "" : distance);
        // Joins the day label and the extracted clock with no separator, for example a day label
        // followed by 12:30.
        params.put("selectTime", Tools.getNoEmptyStr(selectDay, "") + getClock(selectTime));
        params.put("sendDate", Tools.getNoEmptyStr(selectDate, ""));
        params.put("isFastest", isFastest ? "1" : "0");
        params.put("remark", remark);
        // The client-side total computed by setOrderInfo, formatted by MoneyUtils.
        params.put("totalAmount", MoneyUtils.formatMoney(totalAmount));
        // Disabled to block double submission. onNext and onError enable it again.
        payTv.setEnabled(false);
        // Posts to the write interface with module "order" and method "newOrder".
        Observable.create(new GeneralOnSubscribe<TCommitResultBean.TCommitBean>(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "order", "newOrder", params, TCommitResultBean.TCommitBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<TCommitResultBean.TCommitBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(GeneralResultBean<TCommitResultBean.TCommitBean> resultBean) {
                        hideLoading();
                        payTv.setEnabled(true);
                        TCommitResultBean.TCommitBean result = resultBean.getResult();
                        // A reply without an order id counts as failure, and the cart is kept.
                        if (result == null || TextUtils.isEmpty(result.getOrderId())) {
                            toast(R.string.operate_fail);
                            return;
                        }
                        // The shop's cart is cleared only after an order id comes back. Then the
                        // payment screen opens with that id and this screen finishes.
                        ShopCar.getInstance().clearShop(shopId);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", result.getOrderId());
                        startActivityFinishThis(WOrderPayAct.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        payTv.setEnabled(true);
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            InterfaceFailException ife = (InterfaceFailException) e;
                            // Code "0002" shows a dialog with the server message. Confirming
                            // closes this screen, and cancelling stays on it.
                            if (CODE_GOODS_CHANGED.equals(ife.getErrorCode())) {
                                showCommitDialog(ife.getMessage(), new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        finish();
                                    }
                                });
                            } else {
                                toast(ife.getMessage());
                            }
                        } else {
                            // Any other exception type gets the generic failure toast.
                            toast(R.string.operate_fail);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes pending time and order requests so their callbacks do not run on a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        // This screen uses Rx subscriptions, so it has no Handler to report.
        return null;
    }
}
