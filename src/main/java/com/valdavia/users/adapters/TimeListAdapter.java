/*
 * Shows the delivery times for one day and remembers which one the user tapped. Every row repeats
 * the same delivery fee set by setFreight, and the tapped row is colored differently from the
 * rest. A tap redraws the old and new rows and passes the time string to OnTimeClickListener,
 * together with whether it contains the FASTEST marker.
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

import java.util.List;

/**
 * 送达时间选择右侧的时间列表（“尽快送达”为最快送达）
 */
public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeHolder> {
	private static final String FASTEST = "尽快";

	private List<String> list;
	private String freight;
	private int selectPos = -1;
	private LayoutInflater inflater;
	private OnTimeClickListener listener;

	public TimeListAdapter(Context context, List<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setListener(OnTimeClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 切换日期后更新时间列表
	 */
	public void setData(List<String> list) {
		// Clears the selection because the old index belongs to the previous day's list.
		this.list = list;
		selectPos = -1;
		notifyDataSetChanged();
	}

	@Override
	public TimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TimeHolder(inflater.inflate(R.layout.item_time_list, parent, false));
	}

	@Override
	public void onBindViewHolder(final TimeHolder holder, int position) {
		String time = list.get(position);
		holder.timeTv.setText(time);
		// An empty or unset fee leaves the text blank instead of showing just the prefix.
		holder.freightTv.setText(TextUtils.isEmpty(freight) ? "" : "配送费¥" + freight);
		boolean selected = position == selectPos;
		holder.timeTv.setTextColor(selected ? 0xFFF18900 : 0xFF333333);
		holder.freightTv.setTextColor(selected ? 0xFFF18900 : 0xFF999999);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = holder.getAdapterPosition();
				if (pos == RecyclerView.NO_POSITION) {
					return;
				}
				int old = selectPos;
				selectPos = pos;
				// A selectPos of -1 means nothing was picked yet, so there is no old row to
				// redraw.
				if (old != -1) {
					notifyItemChanged(old);
				}
				notifyItemChanged(pos);
				String clicked = list.get(pos);
				if (listener != null) {
					// isFastest is true for any time whose text contains "尽快", e.g. "尽快送达"; a null
					// entry counts as not fastest.
					listener.onTimeClick(clicked, clicked != null && clicked.contains(FASTEST));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	static class TimeHolder extends RecyclerView.ViewHolder {
		TextView timeTv;
		TextView freightTv;

		TimeHolder(View itemView) {
			super(itemView);
			timeTv = itemView.findViewById(R.id.time_tv);
			freightTv = itemView.findViewById(R.id.freight_tv);
		}
	}

	public interface OnTimeClickListener {
		void onTimeClick(String time, boolean isFastest);
	}
}
