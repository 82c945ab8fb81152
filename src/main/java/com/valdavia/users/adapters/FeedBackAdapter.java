/*
 * Lists feedback types as radio buttons, one per bean. Which button is checked comes from the
 * static selectPosition field on FeedBackAct, not from this adapter. A row click reports the bean
 * and its position to an optional listener. The adapter never changes the selection itself, so the
 * check only moves when that field changes and the rows are bound again.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valdavia.users.R;
import com.valdavia.users.activitys.FeedBackAct;
import com.valdavia.users.beans.FeedBackBean;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.MyViewHolder> {
	private List<FeedBackBean> buynotesBeen;
	private Context context;
	private ChildTypeListClickListener typeListClickListener;

	public FeedBackAdapter(Context context, List<FeedBackBean> buynotesBeen) {
		this.context = context;
		this.buynotesBeen = buynotesBeen;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_back, parent, false);
		return new FeedBackAdapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		FeedBackBean feedBackBean =buynotesBeen.get(position);
		holder.radioButton.setText(feedBackBean.getName());
		// Every row sets its checked state explicitly, so a recycled button does not keep a stale
		// check.
		if (FeedBackAct.selectPosition == position) {
			holder.radioButton.setChecked( true);
		} else {
			holder.radioButton.setChecked( false);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Reads the position from the tag written at the end of each bind, so a recycled
				// row reports its current position rather than the one it had when first bound.
				int pos = (int) view.getTag();
				if (getTypeListClickListener() != null) {
					getTypeListClickListener().onClick(buynotesBeen.get(pos), pos);
				}
			}
		});

		// This must happen in every bind, because the click handler unboxes the tag as an int and
		// a missing tag would throw.
		holder.itemView.setTag(position);
	}

	public ChildTypeListClickListener getTypeListClickListener() {
		return typeListClickListener;
	}

	public void setTypeListClickListener(ChildTypeListClickListener typeListClickListener) {
		this.typeListClickListener = typeListClickListener;
	}

	@Override
	public int getItemCount() {
		return buynotesBeen != null ? buynotesBeen.size() : 0;
	}


	public class MyViewHolder extends RecyclerView.ViewHolder {
     RadioButton radioButton;
		private MyViewHolder(View itemView) {
			super(itemView);
			radioButton=itemView.findViewById(R.id.radioButton);
		}
	}

	/**
	 * 反馈类型点击监听
	 */
	public interface ChildTypeListClickListener {
		void onClick(FeedBackBean shopMealBean, int pos);
	}
}
