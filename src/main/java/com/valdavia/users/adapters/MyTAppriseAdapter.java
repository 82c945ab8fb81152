/*
 * Lists review entries using an item layout chosen by the caller. Each row shows the reviewer
 * name, text, date, star score and avatar, an optional shop reply, and a three-column picture grid
 * fed by TApprisePicAdapter. When the layout also holds a shop block, the row shows the shop's
 * name, logo and description, and tapping the block opens TShopDetailAct if flag is 0. loadMore
 * appends a page to the held list and redraws.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.beans.TAppriseBean;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.SpaceItemDecoration;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

/**
 * Description:我的团购评价界面的Adapter
 */
public class MyTAppriseAdapter extends RecyclerView.Adapter<MyTAppriseAdapter.MyViewHolder> {

    private Context context;
    /**
     * The layout resource inflated for every row; a given layout may include or omit the shop
     * block.
     */
    private int src;
    // 0 点击店铺打开团购店铺详情
    private int flag;
    private List<TAppriseBean> appriseBeans;

    public MyTAppriseAdapter(Context context, int src, List<TAppriseBean> appriseBeans, int flag) {
        this.context = context;
        this.src = src;
        this.appriseBeans = appriseBeans;
        this.flag = flag;
    }

    public void loadMore(List<TAppriseBean> list) {
        // Adding the list to itself would double it, so that case only redraws.
        if (list != null && list != appriseBeans) {
            appriseBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is replaced by the parent's context, which the later image loads and the shop
        // click then use.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TAppriseBean bean = appriseBeans.get(position);
        holder.nickname.setText(bean.getNickName());
        holder.content.setText(bean.getContent());
        holder.date.setText(bean.getAddTime());
        // shopScore must be numeric text: for example "4.5" gives 4.5 stars, while an empty or
        // null value gives 0.
        if (!TextUtils.isEmpty(bean.getShopScore())) {
            holder.ratingBar.setRating(Float.parseFloat(bean.getShopScore()));
        } else {
            holder.ratingBar.setRating(0f);
        }
        Tools.loadImg(context, Tools.getPngUrl(bean.getHeadPortrait()), holder.icon);
        // With no reply the block is hidden, and the else branch shows it again on recycled rows.
        if (TextUtils.isEmpty(bean.getReplyContent())) {
            holder.shop_reply_11.setVisibility(View.GONE);
        } else {
            holder.shop_reply_11.setVisibility(View.VISIBLE);
            holder.shop_reply_tv.setText("商家回复：" + bean.getReplyContent());
        }
        // A new picture adapter is set on every bind, while the grid's layout manager and spacing
        // were set once in the holder.
        holder.recyclerView.setAdapter(new TApprisePicAdapter(context, R.layout.item_picture, bean.getPictureList()));

        // 店铺信息（布局里有店铺栏时显示）
        if (holder.shop_info_ll != null) {
            holder.shop_info_ll.setVisibility(View.VISIBLE);
            holder.shop_name.setText(bean.getShopName());
            // Commas in specialDesc become " | " separators, so "a,b" shows as "a | b", and null
            // shows as empty text.
            holder.shop_desc.setText(bean.getSpecialDesc() == null ? "" : bean.getSpecialDesc().replaceAll(",", " | "));
            Tools.loadImg(context, Tools.getPngUrl(bean.getShopLogo()), holder.shopLogo);
            // The id and name are copied into finals so the click opens the shop this row was
            // bound with.
            final String shopId = bean.getShopId();
            final String shopName = bean.getShopName();
            holder.shop_info_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With any other flag the block still receives the tap but does nothing.
                    if (flag == 0) {
                        Intent intent = new Intent(context, TShopDetailAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", shopId);
                        bundle.putString("shopName", shopName);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return appriseBeans == null ? 0 : appriseBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nickname;
        private ExpandableTextView content;
        private ImageView icon;
        private TextView date;
        private RecyclerView recyclerView;
        private RatingBar ratingBar;
        private TextView shop_reply_tv;
        private LinearLayout shop_reply_11;
        private LinearLayout shop_info_ll;
        private TextView shop_name;
        private TextView shop_desc;
        private ImageView shopLogo;

        /**
         * Every id except the shop block's must exist in the chosen layout, since binding uses
         * those views without a null check.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (ExpandableTextView) itemView.findViewById(R.id.content_tv);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_reply_11 = (LinearLayout) itemView.findViewById(R.id.shop_reply_11);
            shop_reply_tv = (TextView) itemView.findViewById(R.id.shop_reply_tv);
            shop_info_ll = (LinearLayout) itemView.findViewById(R.id.shop_info_ll);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            shop_desc = (TextView) itemView.findViewById(R.id.shop_desc);
            shopLogo = (ImageView) itemView.findViewById(R.id.shop_iv);
            // The picture grid is set up once per holder with three columns and 5dp gaps converted
            // to pixels. Nested scrolling is turned off so scroll gestures go to the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            recyclerView.addItemDecoration(new SpaceItemDecoration(Tools.dip2px(itemView.getContext(), 5)));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
