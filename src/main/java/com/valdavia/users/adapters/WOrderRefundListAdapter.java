/*
 * Shows a scrolling list of orders, one row per bean, and sends taps on a row or its buttons to
 * other screens. The constructor keeps the caller's list, and loadMore appends to that same list,
 * so both sides see the same items. onCreateViewHolder inflates every row from one layout, and
 * onBindViewHolder fills the row text and uses the order's status string to pick which buttons
 * show. The row and its pay and review controls each carry the bean as a view tag, and their click
 * handlers read it back to build an Intent. The review handler also asks the optional listener to
 * finish the current screen.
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
import com.valdavia.users.beans.WOrderListResult;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class WOrderRefundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller and may be null, in which case getItemCount reports zero rows.
     */
    private List<WOrderListResult.ResultBean.OrderListBean> mOrderListBeen;
    private LayoutInflater mInflater;
    private WFinishActivityListener wFinishActivityListener;

    public WFinishActivityListener getwFinishActivityListener() {
        return wFinishActivityListener;
    }

    public void setwFinishActivityListener(WFinishActivityListener wFinishActivityListener) {
        this.wFinishActivityListener = wFinishActivityListener;
    }

    public WOrderRefundListAdapter(Context mContext, List<WOrderListResult.ResultBean.OrderListBean> mOrderListBeen) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mOrderListBeen = mOrderListBeen;
    }

    /**
     * Adds the items one by one to the end of the existing list, then refreshes every row rather
     * than just the new range; the list must not be null here.
     */
    public void loadMore(List<WOrderListResult.ResultBean.OrderListBean> explosiveItems) {
        for (WOrderListResult.ResultBean.OrderListBean explosiveItem : explosiveItems) {
            mOrderListBeen.add(explosiveItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses item_order_list; attaching the view to parent is
        // left to the RecyclerView.
        View orderView = mInflater.inflate(R.layout.item_order_list, parent, false);
        return new WOrderListViewHolder(orderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WOrderListViewHolder) {
            WOrderListViewHolder viewHolder = (WOrderListViewHolder) holder;
            final WOrderListResult.ResultBean.OrderListBean orderListBean = mOrderListBeen.get(position);
            Tools.loadRoundImg(mContext, orderListBean.getShopLogo(), viewHolder.shopLogoIv);
            viewHolder.shopnameTv.setText(!TextUtils.isEmpty(orderListBean.getShopName()) ? orderListBean.getShopName(): "");
            viewHolder.ordertimeTv.setText(!TextUtils.isEmpty(orderListBean.getAddTime()) ? orderListBean.getAddTime(): "");
            // Blank when the first goods name is empty; otherwise a name of Tea with a count of 3
            // becomes "Tea 等3个商品".
            viewHolder.ordercontentTv.setText(!TextUtils.isEmpty(orderListBean.getFirstGoodsName()) ? orderListBean.getFirstGoodsName()+" 等"+orderListBean.getGoodsCount()+"个商品": "");
            // The amount is prefixed with the rmb_str resource, so 12.50 shows as that prefix
            // followed by 12.50; an empty amount leaves the field blank.
            viewHolder.moneyTv.setText(!TextUtils.isEmpty(orderListBean.getTotalAmount()) ? mContext.getString(R.string.rmb_str) + orderListBean.getTotalAmount(): "");
            final String status = orderListBean.getStatus();
            // Maps each known status code to a fixed label; an empty or unknown code, such as 12,
            // shows an empty string.
            viewHolder.orderstatusTv.setText(TextUtils.isEmpty(status)?
                    "": "1".equals(status)? "等待支付":"2".equals(status)? "等待商家接单":
                    "3".equals(status)? "商家已接单": "4".equals(status)? "商家已发货": "5".equals(status)? "订单已完成": "6".equals(status)? "订单已取消":
                    "9".equals(status)? "配送员已接单": "10".equals(status)? "配送员已取货": "11".equals(status)? "配送员已到店":
                            "8".equals(status)? "、申请售后": "7".equals(status)? "退款中":"");
            // Status 1 shows only the pay control. Codes 2 to 6, 9 and 10 show rebuy, plus review
            // when isEvaluate is 1. All other codes, including 7, 8 and 11, hide all three. Every
            // branch sets every button's visibility, so a recycled row does not keep the state of
            // the order it showed before.
            if ("1".equals(status)) {
                viewHolder.topayTv.setVisibility(View.VISIBLE);
                viewHolder.appriseTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.GONE);
            } else if ("2".equals(status) || "3".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status) || "9".equals(status) || "10".equals(status)) {
                viewHolder.topayTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.VISIBLE);
                if ("1".equals(orderListBean.getIsEvaluate())) {
                    viewHolder.appriseTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.appriseTv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.topayTv.setVisibility(View.GONE);
                viewHolder.appriseTv.setVisibility(View.GONE);
                viewHolder.rebuyTv.setVisibility(View.GONE);
            }
            // Tags are reset on each bind, so a recycled view's click handler reads the bean of
            // the order it now shows.
            viewHolder.topayTv.setTag(orderListBean);
            viewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderPayAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
            viewHolder.appriseTv.setTag(orderListBean);
            viewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent detailIntent = new Intent(mContext, NewWriteAppriceAct.class);
                    detailIntent.putExtra("shopId", orderBean.getShopId());
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    detailIntent.putExtra("shopName", orderBean.getShopName());
                    detailIntent.putExtra("shopLogo", orderBean.getShopLogo());
                    mContext.startActivity(detailIntent);
                    // The new screen is started before the listener runs; with no listener set,
                    // the current screen stays open.
                    if (getwFinishActivityListener() != null) {
                        getwFinishActivityListener().finishActivity();
                    }
                }
            });
            viewHolder.itemView.setTag(orderListBean);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WOrderListResult.ResultBean.OrderListBean orderBean = (WOrderListResult.ResultBean.OrderListBean) view.getTag();
                    Intent detailIntent = new Intent(mContext, WOrderDetailAct.class);
                    detailIntent.putExtra("orderId", orderBean.getOrderId());
                    mContext.startActivity(detailIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mOrderListBeen!=null?mOrderListBeen.size():0;
    }

    /**
     * The generated ViewBinding class fills these fields when ButterKnife.bind runs in the
     * constructor, so they are null before that call.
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

        WOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set through setwFinishActivityListener and called only after a tap on the review control.
     */
    public interface WFinishActivityListener {
        void finishActivity();
    }
}
