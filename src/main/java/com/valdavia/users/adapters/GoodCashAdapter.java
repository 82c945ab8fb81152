/*
 * Shows purchase tips as rows of title and content text from item_cash_list, with no click
 * handling. The constructor's list is read directly, so it must not be null.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.BuyTipBean;

import java.util.List;

public class GoodCashAdapter extends RecyclerView.Adapter<GoodCashAdapter.MyViewHolder>{
	private Context context;
	private List<BuyTipBean> mealBeans;

	public GoodCashAdapter(Context context, List<BuyTipBean> mealBeans) {
		this.context = context;
		this.mealBeans = mealBeans;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_list, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
			holder.itemView.setTag(position);
			// Reads the bean at this position twice, once for the title and once for the content.
			holder.nameTv.setText(mealBeans.get(position).getTitle());
			holder.mealDescTv.setText(mealBeans.get(position).getContent());
			holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// Unlike other adapters here, this does not check for null, so a null list throws.
		return mealBeans.size();
	}

	/**
	 * Looks up both text views once when the row is created, so binding only sets text.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView nameTv;
		TextView mealDescTv;
		private MyViewHolder(View itemView) {
			super(itemView);
			nameTv=itemView.findViewById(R.id.name_tv);
			mealDescTv=itemView.findViewById(R.id.desc_tv);

		}
	}
}
