/*
 * Lists days as single-selection text rows, each shown as the day followed by its weekday in
 * full-width parentheses. The selected row gets a white background and the others are transparent.
 * The selection is held twice, in each bean's selected flag and in selectPos, and chooseDay keeps
 * the two in step. The constructor preselects the first day. A click moves the selection first and
 * then reports the adapter position to the listener.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.SendTimeListResult;

import java.util.List;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.DayHolder> {
	private List<SendTimeListResult.DayBean> list;
	/**
	 * For example, a day "12" with week "Mon" formats as "12（Mon）".
	 */
	private String format = "%s（%s）";
	/**
	 * -1 means no day is selected; it stays -1 when the list is null or empty.
	 */
	private int selectPos = -1;
	private LayoutInflater inflater;
	private Context context;
	public OnDayClickListener listener;

	public DayListAdapter(Context context, List<SendTimeListResult.DayBean> list) {
		this.context = context;
		this.list = list;
		if (list != null && list.size() > 0) {
			// Sets the flag on the caller's bean object itself.
			list.get(0).setSelected(true);
			selectPos = 0;
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DayHolder(inflater.inflate(R.layout.item_day_list, parent, false));
	}

	@Override
	public void onBindViewHolder(final DayHolder holder, int position) {
		SendTimeListResult.DayBean dayBean = list.get(position);
		holder.dayTv.setText(String.format(format, dayBean.getDay(), dayBean.getWeek()));
		if (dayBean.isSelected()) {
			holder.dayTv.setBackgroundResource(R.color.white);
		} else {
			holder.dayTv.setBackgroundResource(R.color.transparent);
		}
		holder.dayTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the position at click time, so it stays correct after items move. When the
				// holder has no position it returns -1, which chooseDay ignores but the listener
				// still receives.
				chooseDay(holder.getAdapterPosition());
				if (listener != null) listener.onDayClick(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Clears the old flag, sets the new one and notifies both rows, so each rebinds with its new
	 * background. Example: selectPos 0, tap row 3, so bean 0 becomes false and bean 3 true, rows 0
	 * and 3 redraw, and selectPos becomes 3.
	 */
	private void chooseDay(int newPosition) {
		if (newPosition != -1) {
			if (selectPos != -1) {
				list.get(selectPos).setSelected(false);
				notifyItemChanged(selectPos);
			}
			list.get(newPosition).setSelected(true);
			notifyItemChanged(newPosition);
			selectPos = newPosition;
		}
	}

	/**
	 * Returns the selected index, or -1 when nothing is selected.
	 */
	public int getSelectDay() {
		return selectPos;
	}

	public void setListener(OnDayClickListener listener) {
		this.listener = listener;
	}

	static class DayHolder extends RecyclerView.ViewHolder {
		TextView dayTv;

		public DayHolder(View itemView) {
			super(itemView);
			// The row layout's root must itself be a TextView for this cast to succeed.
			this.dayTv = (TextView) itemView;
		}
	}

	public interface OnDayClickListener {
		void onDayClick(int which);
	}
}
