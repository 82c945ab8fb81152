/*
 * Supplies the rows of an order list in a RecyclerView, one row per order bean in a list that the
 * caller passes in and that this adapter then changes in place. onCreateViewHolder inflates
 * item_order_list for every row. onBindViewHolder fills the shop, time, goods summary, amount and
 * status text, and decides which action button is visible based on the status code. It also wires
 * click handlers that open the shop, payment, review or detail screens. delItem and loadMore edit
 * the shared list and tell the RecyclerView about the change. Two optional callbacks let the host
 * react after the review or rebuy actions, and to long presses.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.activitys.NewWriteAppriceAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WOrderPayAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.beans.WOrderListResult;
import com.valdavia.users.tools.Tools;

import java.util.List;

/**
 * 待评价
 */

public class WAppriseOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to load images and strings and to start every screen the row click handlers open,
     * so it must be able to start activities.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The same list object the caller passed in, not a copy, so changes from delItem and loadMore
     * are seen by the caller too.
     */
    private List<WOrderListResult.ResultBean.OrderListBean> orderList;
    /**
     * Optional. When it is set, it is called after the review or rebuy screen has been started.
     */
    private WFinishActivityListener wFinishActivityListener;
    private OnLongClickListener onLongClickListener;

    public WAppriseOrderListAdapter(Context context, List<WOrderListResult.ResultBean.OrderListBean> orderListBeen) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.orderList = orderListBeen;
    }

    //删除
    public void delItem(int delPos) {
        // List.remove(int) removes by index and throws IndexOutOfBoundsException when delPos is
        // outside 0 to size minus 1. The item-removed notice lets the RecyclerView animate just
        // that row and shift the rows below it, instead of rebinding everything.
        this.orderList.remove(delPos);
        notifyItemRemoved(delPos);
    }

    /**
     * Appends each bean in the order given. A null list throws NullPointerException in the
     * for-each loop, and an empty list only triggers a full refresh.
     */
    public void loadMore(List<WOrderListResult.ResultBean.OrderListBean> list) {
        for (WOrderListResult.ResultBean.OrderListBean wOrderBean : list) {
            this.orderList.add(wOrderBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's layout params without adding the
        // row to the parent, which RecyclerView does itself.
        View orderView = mInflater.inflate(R.layout.item_order_list, parent, false);

        return new WOrderListViewHolder(orderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WOrderListViewHolder) {
            final WOrderListViewHolder viewHolder = (WOrderListViewHolder) holder;
            // Position comes from RecyclerView and is expected to be in range of the current list
            // size.
            final WOrderListResult.ResultBean.OrderListBean orderListBean = orderList.get(position);
            Tools.loadRoundImg(mContext, orderListBean.getShopLogo(), viewHolder.shopLogoIv);
            viewHolder.shopnameTv.setText(!TextUtils.isEmpty(orderListBean.getShopName()) ? orderListBean.getShopName() : "");

            viewHolder.ordertimeTv.setText(!TextUtils.isEmpty(orderListBean.getAddTime()) ? orderListBean.getAddTime() : "");

            // When there is a first goods name, it is joined with the goods count. For example,
            // name "Rice" and count 3 give "Rice 等3个商品". A missing name clears the text, even if
            // there is a count.
            viewHolder.ordercontentTv.setText(!TextUtils.isEmpty(orderListBean.getFirstGoodsName()) ?
                    orderListBean.getFirstGoodsName() + " 等" + orderListBean.getGoodsCount() + "个商品" : "");

            // The rmb_str resource is put in front of the amount, so "12.50" is shown after that
            // prefix. An empty or null amount shows nothing.
            viewHolder.moneyTv.setText(!TextUtils.isEmpty(orderListBean.getTotalAmount()) ? mContext.getString(R.string.rmb_str) + orderListBean.getTotalAmount() : "");

            String status = orderListBean.getStatus();

            // Maps status codes to labels: "1" awaiting payment, "2" paid, "3" and "4" both
            // accepted by the shop, "5" completed, "6" cancelled, "7" refunding, "8" after-sales
            // request, "9" courier accepted, "10" courier picked up, "11" courier at the shop. Any
            // other code, including an empty one, shows an empty label.
            viewHolder.orderstatusTv.setText(TextUtils.isEmpty(status) ? "" : "1".equals(status) ? "等待支付" :
                    "2".equals(status) ? "订单已支付" : "3".equals(status) ? "商家已接单" :
                            "4".equals(status) ? "商家已接单" : "5".equals(status) ? "订单已完成"
                                    : "6".equals(status) ? "订单已取消" : "9".equals(status) ? "配送员已接单"
                                    : "10".equals(status) ? "配送员已取货"
                                    : "11".equals(status) ? "配送员已到店"
                                    : "8".equals(status) ? "申请售后" :
                                    "7".equals(status) ? "退款中" : "");

            // Holders are reused across orders, so all three action views are hidden first.
            // Without this, a row could keep buttons from the order it showed before.
            viewHolder.rebuyTv.setVisibility(View.GONE);
            viewHolder.topayTv.setVisibility(View.GONE);
            viewHolder.appriseTv.setVisibility(View.GONE);

            // Only status "1" shows the pay button.
            if ("1".equals(status)) {
                viewHolder.topayTv.setVisibility(View.VISIBLE);
                viewHolder.appriseTv.setVisibility(View.GONE);
            } else if ("2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status) || "9".equals(status) || "10".equals(status)) {
                viewHolder.topayTv.setVisibility(View.GONE);
                if ("1".equals(orderListBean.getIsEvaluate())) {
                    viewHolder.appriseTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.appriseTv.setVisibility(View.GONE);
                }
            }
            //店铺
            viewHolder.shopnameTv.setTag(orderListBean);
            // Each listener reads the order from the view's tag rather than from a captured
            // variable. The tag is reset on every bind, so a reused view always acts on the order
            // it currently shows.
            viewHolder.shopnameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent intent = new Intent(mContext, WShopAct.class);
                    intent.putExtra("shopId", orderBean.getShopId());
                    mContext.startActivity(intent);
                }
            });
            //支付
            viewHolder.topayTv.setTag(orderListBean);
            viewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent intent = new Intent(mContext, WOrderPayAct.class);
                    intent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(intent);
                }
            });
            //评论
            viewHolder.appriseTv.setTag(orderListBean);
            // Passes the shop id, order id, shop name and shop logo to the review screen. It then
            // lets the host finish itself through the optional callback.
            viewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent intent = new Intent(mContext, NewWriteAppriceAct.class);
                    intent.putExtra("shopId", orderBean.getShopId());
                    intent.putExtra("orderId", orderBean.getOrderId());
                    intent.putExtra("shopName", orderBean.getShopName());
                    intent.putExtra("shopLogo", orderBean.getShopLogo());
                    mContext.startActivity(intent);

                    if (getwFinishActivityListener() != null) {
                        wFinishActivityListener.finishActivity();
                    }
                }
            });
            //再来一单
            viewHolder.rebuyTv.setTag(orderListBean);
            // Reopens the shop screen using only the shop id, then calls the optional finish
            // callback just as the review action does.
            viewHolder.rebuyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();

                    Intent intent = new Intent(mContext, WShopAct.class);
                    intent.putExtra("shopId", orderBean.getShopId());
                    mContext.startActivity(intent);

                    if (getwFinishActivityListener() != null) {
                        wFinishActivityListener.finishActivity();
                    }
                }
            });

            // The row tag is set here so that both the click handler and the long-press handler
            // below can read the order.
            viewHolder.itemView.setTag(orderListBean);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    Intent intent = new Intent(mContext, WOrderDetailAct.class);
                    intent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(intent);
                }
            });

            // The position is read when the press happens, not when the row was bound, so it stays
            // right after delItem shifts rows. It can be RecyclerView.NO_POSITION if the row is
            // being removed.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) v.getTag();
                    if (getOnLongClickListener() != null) {
                        onLongClickListener.onLongClick(orderBean, viewHolder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the normal click that opens the
                    // order detail does not also fire. This happens even when no listener is set.
                    return true;
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound until a list exists.
        int result = orderList != null ? orderList.size() : 0;
        return result;
    }

    public WFinishActivityListener getwFinishActivityListener() {
        return wFinishActivityListener;
    }

    public void setwFinishActivityListener(WFinishActivityListener wFinishActivityListener) {
        this.wFinishActivityListener = wFinishActivityListener;
    }

    /**
     * Its fields are package-private so that the generated binding class in this package can
     * assign them.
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


        WOrderListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the matching binding class, which fills the fields below
            // from itemView. It must run before onBindViewHolder uses any field.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface WFinishActivityListener {
        void finishActivity();
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }



    /**
     * Receives the tapped order and its current adapter position, for example to confirm it and
     * then call delItem with that position.
     */
    public interface OnLongClickListener{
        void onLongClick(WOrderListResult.ResultBean.OrderListBean orderListBean, int position);
    }
}
