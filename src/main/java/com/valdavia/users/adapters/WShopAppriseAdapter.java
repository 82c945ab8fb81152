/*
 * Shows a shop's user reviews in a RecyclerView, with an optional header row at the top that shows
 * the shop's average score. The header exists only while shopAvgScore is non-empty. That one check
 * drives getItemViewType, getItemCount and the position-to-index shift in onBindViewHolder, which
 * keeps the three in step. Each review row fills in text, a star rating, an avatar, an optional
 * merchant reply, a three-column nested picture grid and one inflated line per goods review.
 * loadMore appends reviews and redraws the whole list.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.GoodsAppriseBean;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

/**
 * 外卖店铺“评价”页：顶部店铺综合评分，下面是用户评价（图片、商家回复、商品评价）
 */
public class WShopAppriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: the header type is returned only for position 0 and only while hasHead() is
     * true.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_APPRISE = 1;

    private Context context;
    /**
     * List owned by the adapter: the constructor and loadMore add elements into it rather than
     * keeping the caller's list object.
     */
    private ArrayList<UserAppriseBean> userAppriseBeans = new ArrayList<>();
    /**
     * Average score text for the shop; a null or empty value removes the header row entirely
     * rather than showing a blank one.
     */
    private String shopAvgScore;

    public WShopAppriseAdapter(Context context, ArrayList<UserAppriseBean> userAppriseBeans, String shopAvgScore) {
        this.context = context;
        if (userAppriseBeans != null) {
            this.userAppriseBeans.addAll(userAppriseBeans);
        }
        this.shopAvgScore = shopAvgScore;
    }

    /**
     * A null page adds nothing but still triggers a full redraw through notifyDataSetChanged.
     */
    public void loadMore(List<UserAppriseBean> list) {
        if (list != null) {
            userAppriseBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    private boolean hasHead() {
        return !TextUtils.isEmpty(shopAvgScore);
    }

    @Override
    public int getItemViewType(int position) {
        return hasHead() && position == 0 ? TYPE_HEAD : TYPE_APPRISE;
    }

    @Override
    public int getItemCount() {
        // For example, 5 reviews with a score give 6 rows, and the same 5 without a score give 5
        // rows.
        return userAppriseBeans.size() + (hasHead() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is replaced by the parent's context, which image loading and
        // generateView use later.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_wshop_apprise_head, parent, false));
        }
        return new AppriseViewHolder(inflater.inflate(R.layout.item_w_user_apprise, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) viewHolder;
            head.scoreTv.setText(shopAvgScore);
            // A score that is not a number gives zero stars instead of an exception.
            head.scoreRb.setRating(parseScore(shopAvgScore));
            return;
        }
        AppriseViewHolder holder = (AppriseViewHolder) viewHolder;
        // The header takes row 0, so positions shift down by one: with a header, position 3 reads
        // review index 2.
        UserAppriseBean bean = userAppriseBeans.get(hasHead() ? position - 1 : position);
        holder.nickname.setText(bean.getNickName());
        holder.content.setText(bean.getContent());
        holder.date.setText(bean.getAddTime());
        holder.ratingBar.setRating(parseScore(bean.getShopScore()));
        Tools.loadImg(context, Tools.getPngUrl(bean.getHeadPortrait()), holder.icon);
        // shop_info_ll may not exist in the inflated layout, hence the null check; when it exists
        // it is always hidden in this list.
        if (holder.shop_info_ll != null) {
            holder.shop_info_ll.setVisibility(View.GONE);
        }
        // Visibility is set in both branches because holders are recycled; otherwise a reused row
        // could show the previous review's reply.
        if (TextUtils.isEmpty(bean.getReplyContent())) {
            holder.shop_reply_11.setVisibility(View.GONE);
        } else {
            holder.shop_reply_11.setVisibility(View.VISIBLE);
            holder.shop_reply_tv.setText("商家回复：" + bean.getReplyContent());
        }
        // A new picture adapter is attached on each bind, while the layout manager and spacing
        // decoration are set once in the holder constructor.
        holder.recyclerView.setAdapter(new ApprisePicAdapterNew(context, R.layout.item_picture, bean.getListPic()));

        if (holder.reply_ll != null) {
            // Recycled holders still hold the previous review's goods lines, so they are removed
            // before the new ones are added.
            holder.reply_ll.removeAllViews();
            List<GoodsAppriseBean> goodsApprises = bean.getList();
            if (goodsApprises != null) {
                for (GoodsAppriseBean goodsApprise : goodsApprises) {
                    holder.reply_ll.addView(generateView(holder.reply_ll, goodsApprise));
                }
            }
        }
    }

    /**
     * Null or empty gives 0, and unparsable text is caught and also gives 0: "4.5" gives 4.5f,
     * "abc" gives 0f.
     */
    private float parseScore(String score) {
        try {
            return TextUtils.isEmpty(score) ? 0f : Float.parseFloat(score);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Builds one goods-review line whose "name：" prefix and description get separate colours. For
     * name "Tea" and description "Good", the text is "Tea：Good", with spans 0–4 and 4–8.
     */
    private View generateView(LinearLayout parent, GoodsAppriseBean goodsApprise) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_reply, parent, false);
        TextView replyTv = (TextView) view.findViewById(R.id.reply_tv);
        String name = goodsApprise.getGoodsName() + "：";
        String text = name + (goodsApprise.getDescr() == null ? "" : goodsApprise.getDescr());
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), name.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyTv.setText(span);
        return view;
    }

    /**
     * Holds the header row's score text and rating bar.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView scoreTv;
        RatingBar scoreRb;

        HeadViewHolder(View itemView) {
            super(itemView);
            scoreTv = itemView.findViewById(R.id.score_tv);
            scoreRb = itemView.findViewById(R.id.score_rb);
        }
    }

    /**
     * Looks up each review row's views once per holder. The bind code checks shop_info_ll and
     * reply_ll for null, because findViewById returns null for ids missing from the layout.
     */
    static class AppriseViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        ExpandableTextView content;
        ImageView icon;
        TextView date;
        RecyclerView recyclerView;
        RatingBar ratingBar;
        TextView shop_reply_tv;
        LinearLayout shop_reply_11;
        LinearLayout shop_info_ll;
        LinearLayout reply_ll;

        AppriseViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname_tv);
            content = itemView.findViewById(R.id.content_tv);
            icon = itemView.findViewById(R.id.icon_iv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            date = itemView.findViewById(R.id.date_tv);
            shop_reply_tv = itemView.findViewById(R.id.shop_reply_tv);
            shop_reply_11 = itemView.findViewById(R.id.shop_reply_11);
            shop_info_ll = itemView.findViewById(R.id.shop_info_ll);
            reply_ll = itemView.findViewById(R.id.reply_ll);
            // Three-column grid with nested scrolling off, so the pictures move with the outer
            // list instead of scrolling on their own.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new GridItemDecoration(itemView.getContext(), 10));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
