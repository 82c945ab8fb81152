/*
 * Shows product comments as single text rows, each formatted as goods name, a full-width colon,
 * then the description. The name and colon are colored one way and the rest another. setData swaps
 * the list and redraws every row. The context and inflater come from the first parent seen in
 * onCreateViewHolder and are reused afterwards, and binding needs that context to resolve the
 * colors.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.GoodsAppriseBean;

import java.util.ArrayList;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.GoodsCommentHolder> {
	private Context context;
	private ArrayList<GoodsAppriseBean> list;
	private LayoutInflater layoutInflater;

	public GoodsCommentAdapter(ArrayList<GoodsAppriseBean> list) {
		this.list = list;
	}

	public void setData(ArrayList<GoodsAppriseBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public GoodsCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Set once from the first parent; later parents are not consulted.
		if (context == null) {
			context = parent.getContext();
			layoutInflater = LayoutInflater.from(context);
		}
		View view=layoutInflater.inflate(R.layout.item_goods_comment, parent, false);
		return new GoodsCommentHolder(view);
	}

	@Override
	public void onBindViewHolder(GoodsCommentHolder holder, int position) {
		GoodsAppriseBean goodsAppriseBean = list.get(position);
		String content = String.format("%s：%s", goodsAppriseBean.getGoodsName(), goodsAppriseBean.getDescr());
		SpannableString spanContent = new SpannableString(content);
		// The first span ends at name length + 1 so it covers the name and the one-character
		// colon. For a name "Tea", it colors indices 0 to 3, "Tea：", and the second span starts at
		// 4. A null goods name throws at length().
		spanContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_34AEFF)), 0, goodsAppriseBean.getGoodsName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), goodsAppriseBean.getGoodsName().length() + 1, spanContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.goodsComment.setText(spanContent);
	}

	@Override
	public int getItemCount() {
		// A null list, from either the constructor or setData, yields zero rows.
		return list == null ? 0 : list.size();
	}

	class GoodsCommentHolder extends RecyclerView.ViewHolder {
		private TextView goodsComment;

		public GoodsCommentHolder(View itemView) {
			super(itemView);
			// The item_goods_comment root must itself be a TextView for this cast to succeed.
			this.goodsComment = (TextView) itemView;
		}
	}
}
