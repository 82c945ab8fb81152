/*
 * Feeds a RecyclerView with one row per order item, filling each row from a TOrderListResult item
 * bean and choosing which action button to show from the item's status string. The list passed to
 * the constructor is kept and changed in place by loadMore and delItem, so the caller's list and
 * getmTOrderItemBeen share it. onBindViewHolder stores the bound bean as a view tag, and the click
 * listeners read it back to start TCommitOrderAct, CouponListAct, TWriteAppriseAct or a detail
 * screen with the orderId. Host screens plug in through FinishListner, which is called after the
 * appraise screen starts, and through OnLongClickListener, which receives the long-pressed bean
 * and its position.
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
import com.valdavia.users.activitys.TCommitOrderAct;
import com.valdavia.users.activitys.TOrderDetailAct;
import com.valdavia.users.activitys.tuangou.CouponListAct;
import com.valdavia.users.activitys.tuangou.TWriteAppriseAct;
import com.valdavia.users.beans.TOrderListResult;
import com.valdavia.users.tools.Arith;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class TOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Status codes compared against getStatus(); in onBindViewHolder each one picks a status text
     * and at most one visible action button.
     */
    private static final String STATUS_WAIT_PAY = "1";
    private static final String STATUS_WAIT_USE = "2";
    private static final String STATUS_WAIT_REFUND = "3";
    private static final String STATUS_REFUNDED = "4";
    private static final String STATUS_USED_APPRISED = "5";
    private static final String STATUS_USED_NOAPPRISE = "6";
    private Context mContext;
    /**
     * Backing list, used as given rather than copied; it must be non-null and mutable for loadMore
     * and delItem to work.
     */
    private List<TOrderListResult.ResultBean.TOrderItemBean> mTOrderItemBeen;
    private LayoutInflater mInfalter;
    private FinishListner finishListner;
    private OnLongClickListener onLongClickListener;

    /**
     * Keeps the caller's list reference as is; the inflater is built once from this context.
     */
    public TOrderListAdapter(Context context, List<TOrderListResult.ResultBean.TOrderItemBean> tOrderItemBeen) {
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
        this.mTOrderItemBeen = tOrderItemBeen;
    }

    public List<TOrderListResult.ResultBean.TOrderItemBean> getmTOrderItemBeen() {
        return mTOrderItemBeen;
    }

    /**
     * Appends the new beans to the end of the shared list, then redraws every row; an empty
     * tempBeen leaves the list unchanged but still triggers the refresh.
     */
    public void loadMore(List<TOrderListResult.ResultBean.TOrderItemBean> tempBeen) {
        for (TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean : tempBeen) {
            mTOrderItemBeen.add(tOrderItemBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row its layout params from the RecyclerView
        // without attaching it, since RecyclerView attaches rows itself.
        View tOrderItemView = mInfalter.inflate(R.layout.item_t_order_list, parent, false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates TOrderListViewHolder; a holder of any other type is
        // left untouched.
        if (!(holder instanceof TOrderListViewHolder)) {
            return;
        }
        final TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;
        final TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean = mTOrderItemBeen.get(position);
        Tools.loadRoundImg(mContext, tOrderItemBean.getShopLogo(), tOrderListViewHolder.goodsImg);
        // A null or empty shop name shows as blank text.
        tOrderListViewHolder.shopnameTv.setText(TextUtils.isEmpty(tOrderItemBean.getShopName()) ? "" : tOrderItemBean.getShopName());
        // Goods type "3" rows show a discount line plus the spent and paid amounts; every other
        // type falls to the name, quantity and total layout below.
        if ("3".equals(tOrderItemBean.getGoodsType())) {
            String goodsName = "优惠买单：";
            if ("1".equals(tOrderItemBean.getGtype())) {
                if (!TextUtils.isEmpty(tOrderItemBean.getGdetail())) {
                    // Discount rate in tenths; a trailing ".0" is dropped from the display
                    double detail = Arith.div(Double.parseDouble(tOrderItemBean.getGdetail()), 10.0, 1);
                    // Takes the last character of the rate's text. For 8.5 it is "5", so the full
                    // 8.5 is shown; for 8.0 it is "0", and the else branch keeps only the first
                    // character, "8".
                    String lastDigit = ("" + detail).substring(("" + detail).length() - 1, ("" + detail).length());
                    if (!"0".equals(lastDigit)) {
                        tOrderListViewHolder.goodsnameTv.setText(goodsName + detail + "折");
                    } else {
                        tOrderListViewHolder.goodsnameTv.setText(goodsName + ("" + detail).substring(0, 1) + "折");
                    }
                }
            } else if ("2".equals(tOrderItemBean.getGtype())) {
                if (!TextUtils.isEmpty(tOrderItemBean.getGdetail())) {
                    // gdetail is read as threshold,amount, so "100,20" gives threshold 100 and
                    // reduction 20; it must contain a comma, or arr[1] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] arr = tOrderItemBean.getGdetail().split(",");
                    tOrderListViewHolder.goodsnameTv.setText(goodsName + "每满" + arr[0] + "减" + arr[1] + "元");
                }
            }
            tOrderListViewHolder.goodsnumTv.setText("消费金额：¥" + tOrderItemBean.getOriginalPrice());
            tOrderListViewHolder.totalMoneyTv.setText("实付：¥" + tOrderItemBean.getTotalAmount());
        } else {
            String goodsName = "";
            // Unlike the "3" check above, this calls equals on the value itself, so goodsType must
            // be non-null here; any value other than "1" gets the second prefix.
            if (tOrderItemBean.getGoodsType().equals("1")) {
                goodsName = "套餐：";
            } else {
                goodsName = "代金券：";
            }
            tOrderListViewHolder.goodsnameTv.setText(goodsName + (TextUtils.isEmpty(tOrderItemBean.getGoodsName()) ? "" : tOrderItemBean.getGoodsName()));
            // An empty or null quantity shows "0", and an empty total shows "0.0" after the
            // currency string resource.
            tOrderListViewHolder.goodsnumTv.setText("数量：" + (TextUtils.isEmpty(tOrderItemBean.getQuantity()) ? "0" : tOrderItemBean.getQuantity()));
            tOrderListViewHolder.totalMoneyTv.setText("总价：" + mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(tOrderItemBean.getTotalAmount()) ? "0.0" : tOrderItemBean.getTotalAmount()));
        }

        // Reset to visible on every bind, because rows are recycled and the unknown-status branch
        // hides this layout.
        tOrderListViewHolder.controllLayout.setVisibility(View.VISIBLE);
        // Each branch sets the visibility of all three buttons, so no setting lingers from a row
        // bound earlier. Statuses 5 and 6 share the same status text, and only 6 shows the
        // appraise button.
        if (STATUS_WAIT_PAY.equals(tOrderItemBean.getStatus())) {
            tOrderListViewHolder.statusTv.setText(R.string.dzf_str);
            tOrderListViewHolder.topayTv.setVisibility(View.VISIBLE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
            tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
        } else if (STATUS_WAIT_USE.equals(tOrderItemBean.getStatus())) {
            tOrderListViewHolder.statusTv.setText(R.string.to_use_str);
            tOrderListViewHolder.topayTv.setVisibility(View.GONE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.VISIBLE);
            tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
        } else if (STATUS_WAIT_REFUND.equals(tOrderItemBean.getStatus())) {
            tOrderListViewHolder.statusTv.setText(R.string.wait_refund_str);
            tOrderListViewHolder.topayTv.setVisibility(View.GONE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
            tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
        } else if (STATUS_REFUNDED.equals(tOrderItemBean.getStatus())) {
            tOrderListViewHolder.statusTv.setText(R.string.refunded_str);
            tOrderListViewHolder.topayTv.setVisibility(View.GONE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
            tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
        } else if (STATUS_USED_APPRISED.equals(tOrderItemBean.getStatus())) {
            tOrderListViewHolder.statusTv.setText(R.string.used_str);
            tOrderListViewHolder.topayTv.setVisibility(View.GONE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
            tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
        } else if (STATUS_USED_NOAPPRISE.equals(tOrderItemBean.getStatus())) {
            tOrderListViewHolder.statusTv.setText(R.string.used_str);
            tOrderListViewHolder.topayTv.setVisibility(View.GONE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
            tOrderListViewHolder.appriseTv.setVisibility(View.VISIBLE);
        } else {
            tOrderListViewHolder.statusTv.setText(R.string.unknow_str);
            tOrderListViewHolder.topayTv.setVisibility(View.GONE);
            tOrderListViewHolder.checkcodeTv.setVisibility(View.GONE);
            tOrderListViewHolder.appriseTv.setVisibility(View.GONE);
            tOrderListViewHolder.controllLayout.setVisibility(View.GONE);
        }
        // The bean rides on the view as a tag, so the listener reads whichever item is bound at
        // click time.
        tOrderListViewHolder.topayTv.setTag(tOrderItemBean);
        tOrderListViewHolder.topayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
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
            public void onClick(View v) {
                TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", tempBean.getOrderId());
                Intent intent = new Intent(mContext, CouponListAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        tOrderListViewHolder.appriseTv.setTag(tOrderItemBean);
        tOrderListViewHolder.appriseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", tempBean.getOrderId());
                bundle.putString("shopName", tempBean.getShopName());
                bundle.putString("shopLogo", tempBean.getShopLogo());
                Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                // Called only after the appraise screen has started, so the host can close itself;
                // with no listener set, nothing more happens.
                if (getFinishListner() != null) {
                    getFinishListner().finishActivity();
                }
            }
        });
        tOrderListViewHolder.itemView.setTag(tOrderItemBean);
        tOrderListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();

                Bundle bundle = new Bundle();
                bundle.putString("orderId", tempBean.getOrderId());

                // Only goods types "1" and "2" open a detail screen; any other type, including
                // "3", ignores the tap.
                if ("1".equals(tempBean.getGoodsType())) {//商品
                    Intent intent = new Intent(mContext, TOrderDetailAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if ("2".equals(tempBean.getGoodsType())) {//代金券
                    Intent intent = new Intent(mContext, CouponOrderDetailAct.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        // Sets the same bean as the click tag again; the long-click listener reads it the same
        // way.
        tOrderListViewHolder.itemView.setTag(tOrderItemBean);
        tOrderListViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TOrderListResult.ResultBean.TOrderItemBean tempBean = (TOrderListResult.ResultBean.TOrderItemBean) v.getTag();
                if (getOnLongClickListener() != null) {
                    // position is the one captured at this bind; delItem rebinds the rows that
                    // follow, so later long presses report the shifted positions.
                    getOnLongClickListener().onLongClick(tempBean, position);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mTOrderItemBeen != null ? mTOrderItemBeen.size() : 0;
    }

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

        TOrderListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; when it is null, the appraise click only starts the next screen.
     */
    public FinishListner getFinishListner() {
        return finishListner;
    }

    public void setFinishListner(FinishListner finishListner) {
        this.finishListner = finishListner;
    }

    /**
     * Callback that lets the host finish itself once the appraise screen is opened.
     */
    public interface FinishListner {
        public void finishActivity();
    }

    public OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Host callback for long presses, receiving the item and its adapter position.
     */
    public interface OnLongClickListener {
        public void onLongClick(TOrderListResult.ResultBean.TOrderItemBean item, int position);
    }

    /**
     * Removes the row at delPos, which must be within 0..size-1, animates its removal, then
     * rebinds rows from delPos onward so their captured positions match the shifted list. For
     * example, with 5 items, delItem(1) leaves 4 and rebinds from position 1.
     */
    public void delItem(int delPos) {
        mTOrderItemBeen.remove(delPos);
        notifyItemRemoved(delPos);
        notifyItemRangeChanged(delPos, mTOrderItemBeen.size());
    }
}
