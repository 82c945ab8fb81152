/*
 * Lists a shop's activities, showing either all of them or only the first two, and lets the first
 * row toggle between the two states. loadMore must be called before the list is shown: it stores
 * the full list and its size in num, rebuilds shopActivityModels and notifies. getView compares
 * num with the shown size to pick the arrow, and routes taps on the toggle back into loadMore.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.ActivityBean;

import java.util.ArrayList;

public class ShopDiscountListAdapter extends BaseAdapter {
	private ArrayList<ActivityBean> shopActivityModels;
	private LayoutInflater mInflater;
	private Context context;
	private LinearLayout.LayoutParams lp;
	/**
	 * Size of the last full list. The toggle appears only when it is above 2.
	 */
	private int num=0;
	private ArrayList<ActivityBean> allShopActivityModels;
	public ShopDiscountListAdapter(Context context){
		this.context=context;
		shopActivityModels=new ArrayList<ActivityBean>();
		mInflater = LayoutInflater.from(context);
	}
	public void loadMore(boolean isShowAll,ArrayList<ActivityBean> tempArrayList){
		shopActivityModels.clear();
		num=tempArrayList.size();
		allShopActivityModels=tempArrayList;
		for(ActivityBean model:tempArrayList){
			if(isShowAll){
				shopActivityModels.add(model);
			}else{
				// Collapsed mode keeps the first two items in order. With 5 activities, 2 rows are
				// shown and getCount returns 2.
				if(shopActivityModels.size()<2){
					shopActivityModels.add(model);
				}
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return shopActivityModels.size();
	}

	@Override
	public Object getItem(int position) {
		return shopActivityModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.item_activity, null);
			itemViewHolder.expanable_layout=(LinearLayout) convertView.findViewById(R.id.expanable_layout);
			itemViewHolder.activity_num_txt=(TextView) convertView.findViewById(R.id.activity_num_txt);
			itemViewHolder.arrow_img=(ImageView) convertView.findViewById(R.id.allow_img);
			itemViewHolder.actName=(TextView) convertView.findViewById(R.id.activity_name);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		final ActivityBean shopActivityModel=shopActivityModels.get(pos);
		String desc=shopActivityModel.getActivityName();
		itemViewHolder.actName.setText(desc);
		// Only row 0 carries the toggle header, and only when there are more than two activities
		// in total. Other rows hide it so recycled views do not keep it.
		if(pos==0){
			if(num>2){
				itemViewHolder.expanable_layout.setVisibility(View.VISIBLE);
				itemViewHolder.activity_num_txt.setText(num+"个活动");
				// Fewer shown than total means collapsed, so the arrow points down; with all shown
				// it points up.
				if(shopActivityModels.size()<num){
					itemViewHolder.arrow_img.setImageResource(R.drawable.ic_arrow_down);
				}else{
					itemViewHolder.arrow_img.setImageResource(R.drawable.ic_arrow_up);
				}
			}else{
				itemViewHolder.expanable_layout.setVisibility(View.GONE);
			}
		}else{
			itemViewHolder.expanable_layout.setVisibility(View.GONE);
		}
		// Tapping flips the state by calling loadMore with the stored full list: collapsed goes to
		// all rows, expanded goes back to two. The listener is set on every row, but only row 0
		// makes the layout visible.
		itemViewHolder.expanable_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					if(shopActivityModels.size()<num){
						loadMore(true,allShopActivityModels);
					}else{
						loadMore(false,allShopActivityModels);
					}
			}
		});
		return convertView;
	}
	private class ItemViewHolder {
		LinearLayout expanable_layout;
		TextView activity_num_txt;
		ImageView arrow_img;
		TextView actName;

	}
}
