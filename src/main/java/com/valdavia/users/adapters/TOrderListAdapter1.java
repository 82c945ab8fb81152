/*
 * Lists package, voucher and discount-checkout orders in a RecyclerView and routes taps on each
 * row. The adapter keeps the caller's list by reference, and loadMore, delItem and clear change it
 * in place. onBindViewHolder reads the entry at each position to fill the shop, goods, amount and
 * status texts, and it shows at most one action button. Click handlers read the bound entry back
 * from view tags. They then either start a detail, payment or review activity through mContext or
 * pass the tap to the optional OnLookListener, OnLongClickListener and FinishListner callbacks.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.activitys.CouponOrderDetailAct;
import com.valdavia.users.activitys.DiscountCheckOrderDetailAct;
import com.valdavia.users.activitys.TCommitOrderAct;
import com.valdavia.users.activitys.TOrderDetailAct;
import com.valdavia.users.activitys.tuangou.TWriteAppriseAct;
import com.valdavia.users.beans.TOrderListResult;
import com.valdavia.users.tools.Arith;
import com.valdavia.users.tools.Tools;

import java.util.List;

/**
 * 套餐、代金券、优惠买单 订单
 */

public class TOrderListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Status codes are strings compared with equals against the entry's status, so a null or
     * unlisted status falls to the unknown branch in onBindViewHolder.
     */
    private static final String STATUS_WAIT_PAY = "1";        // 待付款
    private static final String STATUS_WAIT_USE = "2";        // 待使用
    private static final String STATUS_WAIT_REFUND = "3";     // 待退款
    private static final String STATUS_REFUNDED = "4";        // 已退款
    private static final String STATUS_USED_APPRISED = "5";   // 已使用已评价
    private static final String STATUS_USED_NOAPPRISE = "6";  // 已使用未评价

    /**
     * This is the same list object the caller passed in, not a copy, so changes made here and by
     * the caller are visible to both.
     */
    private List<TOrderListResult.ResultBean.TOrderItemBean> mTOrderItemBeen;
    private Context mContext;
    private LayoutInflater mInfalter;
    private FinishListner finishListner;
    private OnLongClickListener onLongClickListener;
    /**
     * Optional; when it is null, taps on the check-code button do nothing.
     */
    private OnLookListener mOnLookListener;

    public OnLookListener getOnLookListener() {
        return mOnLookListener;
    }

    public void setOnLookListener(OnLookListener onLookListener) {
        mOnLookListener = onLookListener;
    }

    /**
     * Empties the list without notifying the RecyclerView; the caller has to call a notify method
     * afterwards for the rows to refresh.
     */
    public void clear() {
        mTOrderItemBeen.clear();
    }

    /**
     * Also caches a LayoutInflater from the context for onCreateViewHolder.
     */
    public TOrderListAdapter1(Context context, List<TOrderListResult.ResultBean.TOrderItemBean> tOrderItemBeen) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        mTOrderItemBeen = tOrderItemBeen;
    }

    public List<TOrderListResult.ResultBean.TOrderItemBean> getmTOrderItemBeen() {
        return mTOrderItemBeen;
    }

    /**
     * Appends each new entry in order, then refreshes every row. Entries already present are not
     * checked, so a repeated entry shows twice.
     */
    public void loadMore(List<TOrderListResult.ResultBean.TOrderItemBean> tempBeen){
        for (TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean : tempBeen){
            mTOrderItemBeen.add(tOrderItemBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets its layout params, but does not attach it;
        // RecyclerView attaches the row itself.
        View tOrderItemView = mInfalter.inflate(R.layout.item_t_order_list, parent, false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // There is only one view type, so holders from onCreateViewHolder always pass this check.
        if (holder instanceof TOrderListViewHolder) {
            TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
            TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean = mTOrderItemBeen.get(position);
            // Goods type 3 is a discount checkout: its name line comes from gtype and gdetail, and
            // its amounts are the original price and the amount paid. Other types show the goods
            // name, quantity and total.
            Tools.loadRoundImg(mContext, tOrderItemBean.getShopLogo(), tOrderListViewHolder.goodsImg);
            //商家名称显示
            tOrderListViewHolder.shopnameTv.setText(TextUtils.isEmpty(tOrderItemBean.getShopName()) ? "" : tOrderItemBean.getShopName());
            //商品名称显示
            if("3".equals(tOrderItemBean.getGoodsType())){
                //优惠买单
                String markStr = "优惠买单：";
                // Gtype 1 passes the gdetail number with 10 and 1 to Arith.div, then checks the
                // last character of the result's text. A result printing as 8.5 ends in 5 and
                // shows as 8.5折. One printing as 8.0 ends in 0, so only its first character is
                // kept and it shows as 8折.
                if ("1".equals(tOrderItemBean.getGtype())) {
                    if (!TextUtils.isEmpty(tOrderItemBean.getGdetail())) {
                        double tempValue = Arith.div(Double.parseDouble(tOrderItemBean.getGdetail()), 10, 1);
                        String tempValueStr = tempValue + "";
                        String zeroStr = tempValueStr.substring(tempValueStr.length() - 1, tempValueStr.length());
                        if (!"0".equals(zeroStr)) {
                            tOrderListViewHolder.goodsnameTv.setText(markStr + tempValue + "折");
                        } else {
                            tOrderListViewHolder.goodsnameTv.setText(markStr + tempValueStr.substring(0, 1) + "折");
                        }
                    }
                } else if ("2".equals(tOrderItemBean.getGtype())) {
                    if (!TextUtils.isEmpty(tOrderItemBean.getGdetail())) {
                        // Gtype 2 expects gdetail as two comma-separated numbers, the threshold
                        // first and then the reduction; for example, "100,20" shows as 每满100减20元.
                        String[] tempCaseYHValue = tOrderItemBean.getGdetail().split(",");
                        tOrderListViewHolder.goodsnameTv.setText(markStr + "每满" + tempCaseYHValue[0] + "减" + tempCaseYHValue[1]+"元");
                    }
                }
                //消费金额显示
                tOrderListViewHolder.goodsnumTv.setText("消费金额：¥"+tOrderItemBean.getOriginalPrice());
                //实付金额显示
                tOrderListViewHolder.totalMoneyTv.setText("实付：¥" + tOrderItemBean.getTotalAmount());
            }else {
                //其他
                String preStr = tOrderItemBean.getGoodsType().equals("1") ? "套餐：" : "代金券：";
                // Goods type 1 gets the package prefix and every other type in this branch gets
                // the voucher prefix. An empty name, quantity or total falls back to blank, 0 or
                // 0.0.
                tOrderListViewHolder.goodsnameTv.setText(preStr + (TextUtils.isEmpty(tOrderItemBean.getGoodsName()) ? "" : tOrderItemBean.getGoodsName()));
                //商品数量显示
                tOrderListViewHolder.goodsnumTv.setText("数量：" + (TextUtils.isEmpty(tOrderItemBean.getQuantity()) ? "0" : tOrderItemBean.getQuantity()));
                //商品总价显示
                tOrderListViewHolder.totalMoneyTv.setText("总价：" + mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(tOrderItemBean.getTotalAmount()) ? "0.0" : tOrderItemBean.getTotalAmount()));
            }
            //订单状态显示
            tOrderListViewHolder.controllLayout.setVisibility(View.VISIBLE);
            // Every branch sets the status text and all three buttons because a recycled row may
            // still show the previous order's buttons. The control bar was made visible just above
            // and is hidden only for an unknown status.
            if (STATUS_WAIT_PAY.equals(tOrderItemBean.getStatus())) {
                //待付款
                tOrderListViewHolder.statusTv.setText(R.string.dzf_str);
                tOrderListViewHolder.topayTv.setVisibility(View.VISIBLE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_WAIT_USE.equals(tOrderItemBean.getStatus())) {
                //待使用
                tOrderListViewHolder.statusTv.setText(R.string.to_use_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.VISIBLE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_WAIT_REFUND.equals(tOrderItemBean.getStatus())) {
                //待退款
                tOrderListViewHolder.statusTv.setText(R.string.wait_refund_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_REFUNDED.equals(tOrderItemBean.getStatus())) {
                //已退款
                tOrderListViewHolder.statusTv.setText(R.string.refunded_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_USED_APPRISED.equals(tOrderItemBean.getStatus())) {
                //已使用已评价
                tOrderListViewHolder.statusTv.setText(R.string.used_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            } else if (STATUS_USED_NOAPPRISE.equals(tOrderItemBean.getStatus())) {
                //已使用未评价
                tOrderListViewHolder.statusTv.setText(R.string.used_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.VISIBLE);
            } else {
                // For a missing status or one outside 1 to 6, the whole control bar is hidden.
                tOrderListViewHolder.statusTv.setText(R.string.unknow_str);
                tOrderListViewHolder.topayTv.setVisibility(View.GONE);
                tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
                tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
                tOrderListViewHolder.controllLayout.setVisibility(View.GONE);
            }
            // Each button carries its entry in its tag, and its handler reads the entry back from
            // the clicked view. A payment tap opens TCommitOrderAct with only the order id in the
            // extras.
            tOrderListViewHolder.topayTv.setTag(tOrderItemBean);
            tOrderListViewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", tempBean.getOrderId());
                    Intent intent = new Intent(mContext, TCommitOrderAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            tOrderListViewHolder.checkcodeTv.setTag(tOrderItemBean);
            tOrderListViewHolder.checkcodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Check-code taps go to OnLookListener with the order id and goods type; the
                    // adapter itself starts nothing.
                    if(getOnLookListener() != null){
                        TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) view.getTag();
                        getOnLookListener().click(tempBean.getOrderId(),tempBean.getGoodsType());
                    }
                }
            });
            tOrderListViewHolder.appriseTv.setTag(tOrderItemBean);
            tOrderListViewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", tempBean.getOrderId());
                    bundle.putString("shopName",tempBean.getShopName());
                    bundle.putString("shopLogo",tempBean.getShopLogo());
                    // The review screen receives the order id, shop name and logo. The host is
                    // then asked to finish through FinishListner, after the new activity has been
                    // started.
                    Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    if (getFinishListner() != null) {
                        getFinishListner().finishActivity();
                    }
                }
            });
            tOrderListViewHolder.itemView.setTag(tOrderItemBean);
            tOrderListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", tempBean.getOrderId());
                    bundle.putString("Status", tempBean.getStatus());
                    // Goods type picks the detail screen, and each receives orderId and Status: 1
                    // opens TOrderDetailAct, 2 opens CouponOrderDetailAct and 3 opens
                    // DiscountCheckOrderDetailAct. Any other type ignores the tap.
                    if ("1".equals(tempBean.getGoodsType())) {
                        //跳转到套餐订单详情
                        Intent intent = new Intent(mContext, TOrderDetailAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("2".equals(tempBean.getGoodsType())) {
                        //跳转到代金券订单详情
                        Intent intent = new Intent(mContext, CouponOrderDetailAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if ("3".equals(tempBean.getGoodsType())) {
                        //跳转到优惠买单详情
                        Intent intent = new Intent(mContext, DiscountCheckOrderDetailAct.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Sets the tag again to the same entry that the click handler uses.
            tOrderListViewHolder.itemView.setTag(tOrderItemBean);
            tOrderListViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) view.getTag();
                    if(getOnLongClickListener() != null){
                        // position is the value captured at bind time. delItem's range change
                        // rebinds the rows after a removal, so later rows get fresh positions.
                        getOnLongClickListener().onLongClick(tempBean,position);
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }

    public FinishListner getFinishListner() {
        return finishListner;
    }

    public void setFinishListner(FinishListner finishListner) {
        this.finishListner = finishListner;
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Removes the entry at delPos, which must be a valid index, then animates the removal. It also
     * rebinds from delPos onward, so the rows below, whose indexes dropped by one, capture their
     * new positions in their long-click handlers.
     */
    public void delItem(int delPos){
        mTOrderItemBeen.remove(delPos);
        notifyItemRemoved(delPos);
        notifyItemRangeChanged(delPos, mTOrderItemBeen.size());
    }

    /**
     * Lets the host close its screen after the review screen is started from a row.
     */
    public interface FinishListner {
        void finishActivity();
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view in the constructor, so they
     * are usable as soon as the holder exists.
     */
    class TOrderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        RoundedImageView goodsImg;
        @BindView(R.id.shopname_tv)
        TextView shopnameTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;
        @BindView(R.id.total_money_tv)
        TextView totalMoneyTv;
        @BindView(R.id.topay_tv)
        TextView topayTv;
        @BindView(R.id.checkcode_tv)
        TextView checkcodeTv;
        @BindView(R.id.apprise_tv)
        TextView appriseTv;
        @BindView(R.id.torderitem_controll_layout)
        View controllLayout;

        TOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the long-pressed entry and the position it was bound at.
     */
    public interface OnLongClickListener {
        public void onLongClick(TOrderListResult.ResultBean.TOrderItemBean mTOrderItemBeen,int postion);
    }

    /**
     * Receives the order id and goods type of a row whose check-code button was tapped.
     */
    public interface OnLookListener{
        void click(String orderId,String type);
    }
}
