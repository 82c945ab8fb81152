/*
 * Shows a list of orders in a RecyclerView, where each row gets a shop logo, name, time, goods
 * summary, total and status label, and the buttons shown depend on the status string. Rows with
 * status "1" get a pay area with a per-second countdown built from the order's remaining pay time.
 * Each timer is held on its holder, cancelled when the holder is rebound, and also stored in
 * countDownMap so cancelAllTimers can stop them all. Clicks open shop, pay, review or detail
 * screens using order data read back from view tags, and two optional listeners let the host
 * react. delItem and loadMore edit the shared list in place and notify the view.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.util.HtmlUtils;
import com.valdavia.users.R;
import com.valdavia.users.activitys.NewWriteAppriceAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WOrderPayAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.beans.WOrderListResult;
import com.valdavia.users.beans.WOrderListResult.ResultBean.OrderListBean;
import com.valdavia.users.tools.TimeTools;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class WOrderRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list shared with the caller. delItem and loadMore mutate it directly, so the caller
     * sees the same changes.
     */
    private List<OrderListBean> mOrderListBeen;
    private WFinishActivityListener wFinishActivityListener;
    private OnLongClickListener onLongClickListener;
    /**
     * Timers keyed by the hash code of a row's pay layout, so rebinding the same layout replaces
     * its earlier entry. Cancelled timers are never removed.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * The list is stored as given, not copied. A null list yields zero items in getItemCount, but
     * delItem or loadMore would then throw.
     */
    public WOrderRecyclerListAdapter(Context context, List<OrderListBean> orderListBeen) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOrderListBeen = orderListBeen;
        countDownMap = new SparseArray<>();

    }


    /**
     * Removes the order at delPos, then notifies a removal and a range change from delPos so the
     * rows below rebind with their new positions. An index out of range throws from the list.
     */
    public void delItem(int delPos) {
        mOrderListBeen.remove(delPos);
        notifyItemRemoved(delPos);
        notifyItemRangeChanged(delPos, mOrderListBeen.size());
    }

    /**
     * 加载更多数据
     */
    public void loadMore(List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        // Appends in order, then redraws the whole list rather than notifying only the inserted
        // range.
        for (WOrderListResult.ResultBean.OrderListBean orderListBean : orderListBeen) {
            mOrderListBeen.add(orderListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout is used; viewType is ignored.
        View orderView = mInflater.inflate(R.layout.item_order_list, parent, false);
        WOrderListViewHolder viewHolder = new WOrderListViewHolder(orderView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders of this adapter's own type are filled; any other holder is left untouched.
        if (holder instanceof WOrderListViewHolder) {
            final WOrderListViewHolder viewHolder = (WOrderListViewHolder) holder;
            OrderListBean orderListBean = mOrderListBeen.get(position);
            Tools.loadRoundImg(mContext, orderListBean.getShopLogo(), viewHolder.shopLogoIv);
            // Null or empty text becomes an empty string, so a recycled row never keeps the
            // previous order's text.
            viewHolder.shopnameTv.setText(!TextUtils.isEmpty(orderListBean.getShopName()) ? orderListBean.getShopName() : "");
            viewHolder.ordertimeTv.setText(!TextUtils.isEmpty(orderListBean.getAddTime()) ? orderListBean.getAddTime() : "");
            // The goods summary is HTML: the first goods name, then the goods count inside a red
            // font tag, then the suffix. For example, name A with count 3 shows A, then 3 in red.
            // With no first name the whole line is empty.
            viewHolder.ordercontentTv.setText(HtmlUtils.toHtml(!TextUtils.isEmpty(orderListBean.getFirstGoodsName()) ?
                    orderListBean.getFirstGoodsName() + " 等<font color=\"#FF2422\">" + orderListBean.getGoodsCount() + "</font>个商品" : ""));

            // The amount is prefixed with the currency string resource and is shown only when
            // non-empty.
            viewHolder.moneyTv.setText(!TextUtils.isEmpty(orderListBean.getTotalAmount()) ?
                    mContext.getString(R.string.rmb_str) + orderListBean.getTotalAmount() : "");


            String status = orderListBean.getStatus();
            // Nested ternaries map status codes 1 to 11, 14 and 15 to labels, with 3 and 4 sharing
            // a label. A null, empty or any other code gives an empty label.
            viewHolder.orderstatusTv.setText(TextUtils.isEmpty(status) ? "" :
                    ("1".equals(status) ? "等待支付" : (
                            "2".equals(status) ? "订单已支付" : (
                                    "3".equals(status) ? "商家已接单" : (
                                            "4".equals(status) ? "商家已接单" : (
                                                    "5".equals(status) ? "订单已完成" : (
                                                            "6".equals(status) ? "订单已取消" : (
                                                                    "9".equals(status) ?"配送员已接单":(
                                                                            "10".equals(status) ?"配送员已取货":(
                                                                                    "11".equals(status) ?"配送员已到店":(
                                                                                    "8".equals(status) ? "申请售后" : (
                                                                                            "7".equals(status) ? "退款中" : (
                                                                                                    "14".equals(status) ? "已退款" : (
                                                                                                            "15".equals(status) ? "已完成(拒绝退款)" : ""
                                                                                                    )))))))
                                                    )))))));


            // The holder may be recycled from another row, so its old timer is stopped first;
            // otherwise it would keep writing another order's countdown into this row.
            if (viewHolder.countDownTimer != null) {
                viewHolder.countDownTimer.cancel();
            }
            // Clears the countdown text for every status, so only an active timer fills it.
            viewHolder.topayTimesTv.setText("");
            // Status "1" is the only case that shows the pay area and hides the review and rebuy
            // buttons.
            if ("1".equals(status)) {
                viewHolder.topayTv.setVisibility(View.VISIBLE);
                String remainGrapTime = orderListBean.getPayRemainTime();
                if (!TextUtils.isEmpty(orderListBean.getPayRemainTime())) {
                    long time = 0;
                    try {
                        // The remaining pay time is read as seconds and turned into milliseconds,
                        // e.g. "90" gives 90000. A non-number leaves time at 0, so no timer
                        // starts.
                        time = Long.parseLong(remainGrapTime) * 1000;
                    } catch (final NumberFormatException e) {

                    }
                    if (viewHolder.countDownTimer != null) {
                        viewHolder.countDownTimer.cancel();
                    }
                    // Zero or negative remaining time starts no timer, and the countdown text
                    // stays blank.
                    if (time > 0) {
                        viewHolder.countDownTimer = new CountDownTimer(time,
                                1000) {
                            public void onTick(final long millisUntilFinished) {
                                // Ticks every 1000 ms. The formatted time is split on colons, and
                                // its first three parts are used as hours, minutes and seconds.
                                final String[] times = TimeTools
                                        .getCountTimeByLong(millisUntilFinished)
                                        .split(":");
                                String showTimeStr;
                                // An hour part of 0 or 00 drops the hours; for example, parts 00,
                                // 05 and 09 show only minutes and seconds.
                                if ("0".equals(times[0]) || "00".equals(times[0])) {
                                    showTimeStr = times[1] + "分" + times[2] + "秒";
                                } else {
                                    showTimeStr = times[0] + "小时" + times[1] + "分"
                                            + times[2] + "秒";
                                }
                                viewHolder.topayTimesTv.setText("（还剩" + showTimeStr + "）");
                            }

                            // Nothing happens at zero, so the last tick's text stays.
                            public void onFinish() {
                            }
                        }.start();
                        // Also registered in countDownMap so cancelAllTimers can reach timers
                        // whose rows are no longer bound.
                        countDownMap.put(viewHolder.topayTv.hashCode(), viewHolder.countDownTimer);
                    }
                }

                viewHolder.appriseTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.GONE);
            } else if ("2".equals(status) || "3".equals(status)
                    || "4".equals(status) || "5".equals(status) || "6".equals(status)
                    || "7".equals(status) || "8".equals(status)|| "9".equals(status)|| "10".equals(status)|| "11".equals(status)
                    || "14".equals(status) || "15".equals(status)) {
                // Every listed non-pay status hides the pay area and shows rebuy, and review shows
                // only when isEvaluate is "1". A status outside both branches sets none of these
                // three visibilities, so the row keeps whatever the recycled view last had.
                viewHolder.topayTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.VISIBLE);
                if ("1".equals(orderListBean.getIsEvaluate())) {
                    viewHolder.appriseTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.appriseTv.setVisibility(View.GONE);
                }
            }

            // Each clickable view carries the bound order as its tag, and each listener reads the
            // order back from the clicked view, so it acts on the order bound at click time.
            viewHolder.shopnameTv.setTag(orderListBean);

            // Tapping the shop name opens the shop screen with the shop id, like rebuy, but does
            // not call the finish listener.
            viewHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean rbOrderListBean = (OrderListBean) v.getTag();
                    Intent rebuyIntent = new Intent(mContext, WShopAct.class);
                    rebuyIntent.putExtra("shopId", rbOrderListBean.getShopId());
                    mContext.startActivity(rebuyIntent);
                }
            });

            viewHolder.topayTv.setTag(orderListBean);

            // Opens the pay screen with this order's id.
            viewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean payOrderListBean = (OrderListBean) v.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderPayAct.class);
                    detailIntent.putExtra("orderId", payOrderListBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }

            });


            viewHolder.appriseTv.setTag(orderListBean);
            // Opens the review screen with the shop id, order id, shop name and logo.
            viewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean aOrderListBean = (OrderListBean) v.getTag();
                    Intent detailIntent = new Intent(mContext, NewWriteAppriceAct.class);
                    detailIntent.putExtra("shopId", aOrderListBean.getShopId());
                    detailIntent.putExtra("orderId", aOrderListBean.getOrderId());
                    detailIntent.putExtra("shopName", aOrderListBean.getShopName());
                    detailIntent.putExtra("shopLogo", aOrderListBean.getShopLogo());
                    mContext.startActivity(detailIntent);

                    // After starting the review screen the host may finish itself. The listener is
                    // optional and is skipped when unset.
                    if (getwFinishActivityListener() != null) {
                        getwFinishActivityListener().finishActivity();
                    }
                }
            });

            viewHolder.rebuyTv.setTag(orderListBean);
            // Rebuy opens the shop screen for the order's shop, then notifies the same optional
            // finish listener.
            viewHolder.rebuyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean rbOrderListBean = (OrderListBean) v.getTag();
                    Intent rebuyIntent = new Intent(mContext, WShopAct.class);
                    rebuyIntent.putExtra("shopId", rbOrderListBean.getShopId());
                    mContext.startActivity(rebuyIntent);
                    if (getwFinishActivityListener() != null) {
                        getwFinishActivityListener().finishActivity();
                    }
                }
            });

            viewHolder.itemView.setTag(orderListBean);
            // Tapping elsewhere on the row opens the order detail screen.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (OrderListBean) v.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderDetailAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);

                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (OrderListBean) v.getTag();
                    if (getOnLongClickListener() != null) {
                        // Passes the order from the tag and the position captured when this row
                        // was bound. With no listener set, the long press is still treated as
                        // handled.
                        getOnLongClickListener().onLongClick(orderBean, position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });


        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mOrderListBeen != null ? mOrderListBeen.size() : 0;
    }


    /**
     * Callback the host implements to close itself after review or rebuy is tapped.
     */
    public interface WFinishActivityListener {
        void finishActivity();
    }

    public WFinishActivityListener getwFinishActivityListener() {
        return wFinishActivityListener;
    }

    public void setwFinishActivityListener(WFinishActivityListener wFinishActivityListener) {
        this.wFinishActivityListener = wFinishActivityListener;
    }

    /**
     * Host callback for long presses, given the pressed order and its bound position.
     */
    public interface OnLongClickListener {
        void onLongClick(OrderListBean orderBean, int position);
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Cancels every timer ever registered, skipping null entries. Entries stay in the map, so a
     * second call only cancels them again.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.valueAt(i);
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Row holder whose annotated fields ButterKnife binds from the row view in the constructor.
     */
    class WOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_logo_iv)
        RoundedImageView shopLogoIv;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        @BindView(R.id.orderstatus_tv)
        TextView orderstatusTv;
        @BindView(R.id.ordertime_tv)
        TextView ordertimeTv;
        @BindView(R.id.ordercontent_tv)
        TextView ordercontentTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.topay_tv)
        LinearLayout topayTv;
        @BindView(R.id.rebuy_tv)
        TextView rebuyTv;
        @BindView(R.id.apprise_tv)
        TextView appriseTv;
        @BindView(R.id.topay_tv_times)
        TextView topayTimesTv;

        /**
         * Timer currently driving this row's countdown, or null. onBindViewHolder cancels it
         * before the row is reused.
         */
        public CountDownTimer countDownTimer;

        WOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
