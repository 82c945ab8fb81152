/*
 * Lists the dishes in one meal package group, one row each with name, quantity with unit, and
 * price, and fills in defaults when the bean leaves a value empty.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.TaoCanBean;

import java.util.List;

/**
 * 套餐分组内的菜品：名称、份数、价格
 */
public class TaoCanListAdapter extends RecyclerView.Adapter<TaoCanListAdapter.MyViewHolder> {
	private List<TaoCanBean> goodsList;
	private Context context;

	/**
	 * The list is used by reference; null yields zero rows.
	 */
	public TaoCanListAdapter(Context context, List<TaoCanBean> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meal_goods_detail, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		TaoCanBean bean = goodsList.get(position);
		holder.goodsnameTv.setText(bean.getgName());
		// A missing count becomes "1" and a missing unit becomes "份", so count "2" with an empty
		// unit shows "2份", and both empty show "1份".
		holder.goodsnumTv.setText((TextUtils.isEmpty(bean.getGoodsCount()) ? "1" : bean.getGoodsCount())
				+ (TextUtils.isEmpty(bean.getUnit()) ? "份" : bean.getUnit()));
		// Prefers the total price and falls back to the unit price; if both are empty, the row
		// shows the rmb_str prefix followed by 0.
		String price = !TextUtils.isEmpty(bean.getAllPrice()) ? bean.getAllPrice() : bean.getgPrice();
		holder.goodspriceTv.setText(context.getString(R.string.rmb_str) + (TextUtils.isEmpty(price) ? "0" : price));
	}

	@Override
	public int getItemCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView goodsnameTv;
		TextView goodsnumTv;
		TextView goodspriceTv;

		private MyViewHolder(View itemView) {
			super(itemView);
			goodsnameTv = itemView.findViewById(R.id.goodsname_tv);
			goodsnumTv = itemView.findViewById(R.id.goodsnum_tv);
			goodspriceTv = itemView.findViewById(R.id.goodsprice_tv);
		}
	}
}
