/*
 * Lists user reviews. Each row shows the nickname, avatar, text, date, shop rating, an optional
 * shop reply and a nested three-column grid of that review's pictures built with
 * ApprisePicAdapter. Row taps go through the adapter itself: binding stores the position as the
 * row view's tag, and onClick reads it back and passes it to OnItemClickListener. Taps on the
 * avatar or nickname pass the review's user id to OnInfoClickListener. Both listeners may stay
 * unset and are checked for null on each tap. loadMore appends to the same list and refreshes
 * every row.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class AppriseRecyclerAdapter extends RecyclerView.Adapter<AppriseRecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<UserAppriseBean> userAppriseBeans;

    private int src;
    private OnInfoClickListener onInfoClickListener = null;

    public AppriseRecyclerAdapter(Context context, int src, ArrayList<UserAppriseBean> userAppriseBeans) {
        this.context = context;
        this.userAppriseBeans = userAppriseBeans;
        this.src = src;
    }

    public void setTitle() {
    }

    /**
     * Appends to the list object given to the constructor, so the caller's list grows too.
     * notifyDataSetChanged then rebinds every row, not only the added ones.
     */
    public void loadMore(List<UserAppriseBean> shoplist) {
        userAppriseBeans.addAll(shoplist);
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // From here on the parent's context is used for image loading and for the nested grids.
        context = parent.getContext();
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(src, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // One adapter-wide listener serves all rows; it finds the row through the tag set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.nickname.setText(userAppriseBeans.get(position).getNickName());
        holder.content.setText(userAppriseBeans.get(position).getContent());
        holder.date.setText(userAppriseBeans.get(position).getAddTime());
        holder.ratingBar.setRating(Float.valueOf(userAppriseBeans.get(position).getShopScore()));
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getHeadPortrait()), holder.icon);
        // Both a null reply and an empty one hide the reply block. Otherwise the block is shown
        // with a "shop reply" prefix before the text.
        if (TextUtils.isEmpty(userAppriseBeans.get(position).getReplyContent())) {
            holder.shop_reply_11.setVisibility(View.GONE);
        } else {
            holder.shop_reply_11.setVisibility(View.VISIBLE);
            holder.shop_reply_tv.setText("商家回复：" + userAppriseBeans.get(position).getReplyContent());
        }
        // Each bind gives the inner grid a new layout manager and a new picture adapter for this
        // review. Old pictures do not carry over when the holder is reused, and the holder keeps a
        // reference to the new adapter.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.apprisePicAdapter = new ApprisePicAdapter(context, R.layout.item_picture, userAppriseBeans.get(position).getPictureList());
        holder.recyclerView.setAdapter(holder.apprisePicAdapter);
        // Keeps the inner grid from scrolling on its own inside the outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // The listener captures this bind's position. Rebinding a reused holder replaces it, so a
        // tap always reports the review that is currently shown.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoClickListener != null) {
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoClickListener != null) {
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });

        // The onClick below reads this value. Every row gets its tag here before it is shown, so
        // the int cast there finds a position.
        holder.itemView.setTag(position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnInfoClickListener {
        void OnInfoClick(String userId);
    }

    public OnInfoClickListener getOnInfoClickListener() {
        return onInfoClickListener;
    }

    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    @Override
    public int getItemCount() {
        // Unlike loadMore's list, there is no null check here: the list from the constructor must
        // not be null.
        return userAppriseBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nickname;
        private ExpandableTextView content;
        private ImageView icon;
        private TextView date;
        private RecyclerView recyclerView;
        private RatingBar ratingBar;
        private ApprisePicAdapter apprisePicAdapter = null;
        private TextView shop_reply_tv;
        private LinearLayout shop_reply_11;

        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (ExpandableTextView) itemView.findViewById(R.id.content_tv);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Added once when the holder is created rather than on each bind, because holders are
            // reused and every extra decoration would add another 5dp gap (converted to pixels by
            // Tools.dip2px).
            recyclerView.addItemDecoration(new SpaceItemDecoration(Tools.dip2px(itemView.getContext(), 5)));
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_reply_11 = (LinearLayout) itemView.findViewById(R.id.shop_reply_11);
            shop_reply_tv = (TextView) itemView.findViewById(R.id.shop_reply_tv);
        }
    }

}
