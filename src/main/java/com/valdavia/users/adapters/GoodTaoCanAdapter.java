/*
 * Shows package groups, each with a heading and a nested vertical list of its goods drawn by
 * TaoCanListAdapter. The heading gains a count suffix only when the group offers a number of goods
 * different from how many may be chosen. Every bind gives the row's nested RecyclerView a fresh
 * layout manager and adapter built over that group's goods list.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.TaoCanBean;
import com.valdavia.users.beans.TaoCanListbean;

import java.util.List;

public class GoodTaoCanAdapter extends RecyclerView.Adapter<GoodTaoCanAdapter.MyViewHolder> {
	private List<TaoCanListbean> mealBeans;
	private Context context;
	public GoodTaoCanAdapter(Context context,  List<TaoCanListbean> mealBeans) {
		this.context = context;
		this.mealBeans = mealBeans;
	}

	@Override
	public GoodTaoCanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taocan_list, parent, false);
		return new GoodTaoCanAdapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(GoodTaoCanAdapter.MyViewHolder holder, final int position) {
		holder.itemView.setTag(position);
		// getGoodsList must not return null, because size() is called on it.
		List<TaoCanBean> goodList=mealBeans.get(position).getGoodsList();
		int num = goodList.size();
		// A zero choice count or an empty goods list shows the plain name.
		if (mealBeans.get(position).getOptionalNumber() == 0 || num == 0) {
			holder.nameTv.setText(mealBeans.get(position).gettName());
		} else {
			// Example: 5 goods with 2 to choose gives the name plus "（5选2）". When all 5 may be
			// chosen, the plain name is shown.
			if (mealBeans.get(position).getOptionalNumber() != num) {
				holder.nameTv.setText(mealBeans.get(position).gettName()+"（"+num + "选"+mealBeans.get(position).getOptionalNumber()+"）");
			} else {
				holder.nameTv.setText(mealBeans.get(position).gettName());
			}
		}
		// A new layout manager on each bind replaces the one left by the row's previous group.
		holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// With nested scrolling off, the inner list lets the outer list handle scrolling.
		holder.recyclerView.setNestedScrollingEnabled(false);
		TaoCanListAdapter shopMealAdapter = new TaoCanListAdapter(context, goodList);
		holder.recyclerView.setAdapter(shopMealAdapter);
		holder.itemView.setTag(position);

	}

	@Override
	public int getItemCount() {
		// A null list throws here, since there is no null check.
		return mealBeans.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		TextView nameTv;
		RecyclerView recyclerView;
		private MyViewHolder(View itemView) {
			super(itemView);
			nameTv=itemView.findViewById(R.id.name_tv);
			recyclerView=itemView.findViewById(R.id.recyclerView);

		}
	}
}
