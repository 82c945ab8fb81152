/*
 * Shows coupons in a RecyclerView, one item_coupon row per entry, filling text fields from the
 * coupon bean and drawing a QR image of its ticket code. The list given to the constructor is kept
 * by reference, and loadMore appends to that same list before redrawing every row. The QR image is
 * set later through a task posted to the image view. The view's tag records which code the row was
 * last bound to, and the posted task checks it first. Clicks on the top area go to an optional
 * no-argument listener.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.valdavia.users.R;
import com.valdavia.users.beans.CouponListResult;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * This is the caller's list, not a copy, and loadMore adds to it, so it must be a list that
	 * supports add.
	 */
	private List<CouponListResult.ResultBean.CouponBean> mCouponBeen;
	private OnCouponClickListener onCouponClickListener;
	private Context mContext;

	public OnCouponClickListener getOnCouponClickListener() {
		return onCouponClickListener;
	}

	public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
		this.onCouponClickListener = onCouponClickListener;
	}

	public CouponListAdapter(List<CouponListResult.ResultBean.CouponBean> couponBeen) {
		this.mCouponBeen = couponBeen;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
		return new CouponListViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof CouponListViewHolder) {
			final CouponListViewHolder couponListViewHolder = (CouponListViewHolder) holder;
			CouponListResult.ResultBean.CouponBean couponBean = mCouponBeen.get(position);
			couponListViewHolder.couponCodeTv.setText(couponBean.getTicketCode());
			couponListViewHolder.goodsnameTv.setText(couponBean.getGoodsName());
			couponListViewHolder.shopnameTv.setText(couponBean.getShopName());
			couponListViewHolder.vailateTimeTv.setText("有效期至：  " + couponBean.getValidityTime());
			couponListViewHolder.couponIndexTv.setText(couponBean.getTicketName());
			//二维码
			final String content = couponBean.getTicketCode();
			// Records the code this row now stands for and clears any earlier QR, so a recycled
			// row shows no image until its own code is drawn.
			couponListViewHolder.couponEwmIv.setTag(content);
			couponListViewHolder.couponEwmIv.setImageDrawable(null);
			// A null or empty ticket code draws no QR, and the image stays cleared.
			if (!TextUtils.isEmpty(content)) {
				// Each bind with a code creates its own one-thread executor with an unbounded
				// queue.
				ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L,
						TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
				singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
					@Override
					public void doSth() {
						// Posting to the image view moves the image update onto the UI thread.
						// Both the encoding and the setImageBitmap call run inside this posted
						// runnable.
						couponListViewHolder.couponEwmIv.post(new Runnable() {
							@Override
							public void run() {
								// If the row was rebound before this runs, its tag no longer
								// matches. For example, a row bound to code "A" and then to "B"
								// has tag "B", so the pending "A" task sets nothing.
								if (content.equals(couponListViewHolder.couponEwmIv.getTag())) {
									// Encodes the code as a 400-pixel QR bitmap drawn in the given
									// orange-yellow color.
									couponListViewHolder.couponEwmIv.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(content, 400, Color.parseColor("#F6B221")));
								}
							}
						});
					}
				});
			}
			//点击
			couponListViewHolder.Lin_top.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {

					// With no listener set, the click is ignored. The callback gets neither the
					// coupon nor its position.
					if (getOnCouponClickListener() != null) {
						getOnCouponClickListener().onclick();
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of throwing.
		return mCouponBeen != null ? mCouponBeen.size() : 0;
	}

	/**
	 * Throws a NullPointerException if couponBeen is null, or if the adapter was built with a null
	 * list. The redraw repaints all rows rather than only the appended range.
	 */
	public void loadMore(List<CouponListResult.ResultBean.CouponBean> couponBeen) {
		for (CouponListResult.ResultBean.CouponBean couponBean : couponBeen) {
			mCouponBeen.add(couponBean);
		}
		notifyDataSetChanged();
	}

	/**
	 * Its fields are filled by ButterKnife through the matching ViewBinding class when the holder
	 * is built.
	 */
	class CouponListViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.goodsname_tv)
		TextView goodsnameTv;
		@BindView(R.id.shopname_tv)
		TextView shopnameTv;
		@BindView(R.id.coupon_index_tv)
		TextView couponIndexTv;
		@BindView(R.id.coupon_code_tv)
		TextView couponCodeTv;
		@BindView(R.id.vailate_time_tv)
		TextView vailateTimeTv;
		@BindView(R.id.coupon_ewm_iv)
		ImageView couponEwmIv;
		@BindView(R.id.lin_top)
		LinearLayout Lin_top;
		@BindView(R.id.detail_layout)
		LinearLayout detailLayout;

		CouponListViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface OnCouponClickListener {
		public void onclick();

	}
}
