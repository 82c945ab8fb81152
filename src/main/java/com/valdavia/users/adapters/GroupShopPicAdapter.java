/*
 * Lists user reviews in a RecyclerView. Each row shows a nickname, expandable text, a date, an
 * avatar, an optional shop reply and a three-column grid of the review's pictures. The caller
 * chooses the row layout through the src resource id. Row clicks go through the adapter itself:
 * onBindViewHolder stores the row position in the item view's tag, and onClick reads it back for
 * the OnItemClickListener.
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

public class GroupShopPicAdapter extends RecyclerView.Adapter<GroupShopPicAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Shared with the caller and appended to by loadMore. getItemCount calls size on it, so it
     * must not be null.
     */
    private ArrayList<UserAppriseBean> userAppriseBeans;
    /**
     * Layout resource id inflated for every row; it must contain every id that MyViewHolder looks
     * up.
     */
    private int src;

    private OnItemClickListener mOnItemClickListener = null;

    public GroupShopPicAdapter(Context context, int src, ArrayList<UserAppriseBean> userAppriseBeans) {
        this.context = context;
        this.userAppriseBeans = userAppriseBeans;
        this.src = src;

    }

    public void setTitle() {

    }

    public void loadMore(List<UserAppriseBean> shoplist) {
        userAppriseBeans.addAll(shoplist);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced with the parent's context before the holder is built, because the MyViewHolder
        // constructor reads this field for its spacing.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        //将创建的View注册点击事件
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nickname.setText(userAppriseBeans.get(position).getNickName());
        holder.content.setText(userAppriseBeans.get(position).getContent());
        holder.date.setText(userAppriseBeans.get(position).getAddTime());
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getHeadPortrait()), holder.icon);
        // An empty reply hides the whole reply block; otherwise a fixed label is put in front of
        // the reply text.
        if (TextUtils.isEmpty(userAppriseBeans.get(position).getReplyContent())){
            holder.shop_reply_11.setVisibility(View.GONE);
        }else {
            holder.shop_reply_11.setVisibility(View.VISIBLE);
            holder.shop_reply_tv.setText("商家回复："+ userAppriseBeans.get(position).getReplyContent());
        }
        // A new layout manager and picture adapter are made on every bind, so the nested grid
        // shows only this review's pictures.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.apprisePicAdapter = new ApprisePicAdapterNew(context, R.layout.item_picture, userAppriseBeans.get(position).getListPic());
        holder.recyclerView.setAdapter(holder.apprisePicAdapter);
        // Nested scrolling is turned off so the outer list handles scrolling while the grid lays
        // out all its cells.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // The tag is rewritten on each bind, so after recycling, onClick reports the row's current
        // position.
        holder.itemView.setTag(position);
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set. The tag is an Integer, unboxed to int by the
        // cast.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return userAppriseBeans.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nickname;
        private ExpandableTextView content;
        private ImageView icon;
        private RecyclerView recyclerView;
        private RatingBar ratingBar;
        private TextView date;
        private LinearLayout shop_reply_11;
        private TextView shop_reply_tv;

        /**
         * Replaced on each bind and kept on the holder only as a reference to the current grid
         * adapter.
         */
        private ApprisePicAdapterNew apprisePicAdapter = null;

        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname_tv);
            content = itemView.findViewById(R.id.content_tv);
            icon = itemView.findViewById(R.id.icon_iv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            date = itemView.findViewById(R.id.date_tv);
            shop_reply_11 = itemView.findViewById(R.id.shop_reply_11);
            shop_reply_tv = itemView.findViewById(R.id.shop_reply_tv);
            // added once per holder so rebinding does not stack spacing
            recyclerView.addItemDecoration(new SpaceItemDecoration(Tools.dip2px(context, 5.0f)));
        }
    }
}
