/*
 * Shows one page of a paged set of home entrance icons. Each adapter instance covers the slice of
 * the list that starts at index times pageSize. Row positions are shifted by that offset to read
 * the title and picture. The same absolute index is passed to the click listener and used as the
 * item id. Each row is forced to a square one fifth of the screen width.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.ModelHomeEntrance;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
	/**
	 * mIndex is the zero-based page number; mPageSize is the number of items per full page.
	 */
	private int mIndex;
	private int mPageSize;
	private final LayoutInflater mLayoutInflater;

	/**
	 * Both fields hold the same list passed to the constructor: mDatas drives the count, and
	 * homeEntrances is read when binding and on clicks.
	 */
	private List<ModelHomeEntrance> mDatas;
	private Context mContext;
	private List<ModelHomeEntrance> homeEntrances;
	private OnItemClickListener onItemClickListener;


	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onClick(ModelHomeEntrance modelHomeEntrance, int index);

	}
	public EntranceAdapter(Context context, List<ModelHomeEntrance> datas, int index, int pageSize) {

		mContext = context;
		homeEntrances = datas;
		mPageSize = pageSize;
		mDatas = datas;
		mIndex = index;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.item_home_entrance, parent,
				false);
		return new EntranceViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final EntranceViewHolder holder, int position) {
		// Converts the page-local position to an index into the whole list. For example, page 2
		// with page size 10 at position 3 gives 23.
		final int pos = position + mIndex * mPageSize;

		holder.itemView.setTag(pos);
		holder.entranceNameTextView.setText(homeEntrances.get(pos).getTitle());
		Tools.loadImg(mContext, Tools.getOrignalUrl(homeEntrances.get(pos).getPicture()), holder.entranceIconImageView);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Uses the absolute index captured at bind time and reads the entry when the click
				// happens.
				ModelHomeEntrance modelHomeEntrance = homeEntrances.get(pos);
				if (getOnItemClickListener() != null) {
					getOnItemClickListener().onClick(modelHomeEntrance, pos);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Full pages show pageSize rows, and the last page shows the remainder. With 23 items and
		// page size 10, pages 0 and 1 show 10 each and page 2 shows 23 - 20 = 3. The index must
		// start a page inside the list.
		return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize
				: mDatas.size() - mIndex * mPageSize;
	}

	@Override
	public long getItemId(int position) {
		// Gives the absolute list index as the id. RecyclerView uses it only when stable ids are
		// enabled.
		return mIndex * mPageSize + position;
	}

	class EntranceViewHolder extends RecyclerView.ViewHolder {

		private TextView entranceNameTextView;
		private ImageView entranceIconImageView;

		public EntranceViewHolder(View itemView) {
			super(itemView);
			entranceIconImageView = (ImageView) itemView.findViewById(R.id.entrance_image);
			entranceNameTextView = (TextView) itemView.findViewById(R.id.entrance_name);
			// For example, a 1080-pixel-wide screen gives a 216 by 216 pixel row.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (Tools.getScreenWidth(mContext) / 5f), (int) (Tools.getScreenWidth(mContext) / 5f));
			itemView.setLayoutParams(layoutParams);


		}
	}
}
