/*
 * Binds a user's reviews into RecyclerView rows. Each row shows the reviewer, a shop summary, the
 * review text, a star rating, a three-column picture grid, an optional shop reply and one styled
 * line per reviewed goods item. The row layout comes from the constructor, and flag decides both
 * how the shop description is built and which shop screen opens on tap. onBindViewHolder stores
 * the row position as the item view's tag, and the adapter's own onClick reads it back to report
 * whole-row taps. Avatar and nickname taps pass the reviewer's user id to OnInfoClickListener, and
 * loadMore appends further pages to the held list.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.beans.GoodsAppriseBean;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

/**
 * Description:我的t评价界面的Adapter
 */
public class MyAppriseAdapter extends RecyclerView.Adapter<MyAppriseAdapter.MyViewHolder>
        implements View.OnClickListener {

    private Context context;

    /**
     * Layout resource id inflated for every row; MyViewHolder looks up all its child views by id
     * inside this layout.
     */
    private int src;

    // 0   打开 TShopDetailAct
    // 其他 打开 WShopAct
    private int flag;

    /**
     * Held by reference rather than copied, so loadMore adds to the caller's own list and
     * getItemCount reads its current size.
     */
    private ArrayList<UserAppriseBean> userAppriseBeans;
    /**
     * Receives whole-row taps; while it is null, taps on a row are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    private OnInfoClickListener onInfoClickListener = null;

    // onItemClick 方法覆写接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * The context given here is replaced by the parent's context as soon as the first holder is
     * created.
     */
    public MyAppriseAdapter(Context context , int src, ArrayList<UserAppriseBean> userAppriseBeans,int flag) {
        this.context = context;
        this.userAppriseBeans = userAppriseBeans;
        this.src = src;
        this.flag = flag;
    }

    /**
     * Appends the new beans in order, then refreshes every row rather than only the inserted
     * range.
     */
    public void loadMore(List<UserAppriseBean> orderListBeen) {
        for(UserAppriseBean orderListBean:orderListBeen){
            userAppriseBeans.add(orderListBean);
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the context in step with the RecyclerView's own; it is later used for image
        // loading, inflating goods lines and starting activities.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        // One listener, this adapter, serves all rows; the tapped row is recovered from the tag
        // set at the end of onBindViewHolder.
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        holder.nickname.setText(userAppriseBeans.get(position).getNickName());

        holder.shop_info_ll.setVisibility(View.VISIBLE);
        holder.shop_name.setText(userAppriseBeans.get(position).getShopName());
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getShopLogo()),holder.shopLogo);

        // With flag 1 the description is the start price plus the second-class list. For example,
        // start price 20, second class "a,b" and delivery type "1" give "起送¥20 | a | b | 平台配送";
        // any other delivery type, or none, drops the last part.
        if(flag == 1) {
            String s = userAppriseBeans.get(position).getSecondClass();
            if (userAppriseBeans.get(position).getDeliveryType() != null) {
                if ("1".equals(userAppriseBeans.get(position).getDeliveryType())) {
                    holder.shop_desc.setText("起送¥" + userAppriseBeans.get(position).getStartPrice() + " | " + s.replaceAll(",", " | ") + " | " + "平台配送");
                } else {
                    holder.shop_desc.setText("起送¥" + userAppriseBeans.get(position).getStartPrice() + " | " + s.replaceAll(",", " | "));
                }
            } else {
                holder.shop_desc.setText("起送¥" + userAppriseBeans.get(position).getStartPrice() + " | " + s.replaceAll(",", " | "));
            }
        } else {
            // Other flags show the special description with commas turned into separators, or
            // blank it so a recycled row keeps no old text.
            if(userAppriseBeans.get(position).getSpecialDesc()!=null) {
                String s = userAppriseBeans.get(position).getSpecialDesc();
                holder.shop_desc.setText(s.replaceAll(",", " | "));
            } else {
                holder.shop_desc.setText("");
            }
        }
        holder.content.setText(userAppriseBeans.get(position).getContent());
        holder.date.setText(userAppriseBeans.get(position).getAddTime());
        // A blank or missing score falls back to 4.0 stars; otherwise the score string is parsed
        // directly as the rating.
        if(!TextUtils.isEmpty(userAppriseBeans.get(position).getShopScore())){
            holder.ratingBar.setRating(Float.parseFloat(userAppriseBeans.get(position).getShopScore()));
        }else{
            holder.ratingBar.setRating(Float.valueOf("4.0"));
        }
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getHeadPortrait()),holder.icon);
        // Shop status 0 hides the reply block; any other value shows the reply content prefixed
        // with the reply label.
        if(userAppriseBeans.get(position).getShopStatus()==0){
            holder.shop_reply_11.setVisibility(View.GONE);
        }else{
            holder.shop_reply_11.setVisibility(View.VISIBLE);
            holder.shop_reply_tv.setText("商家回复："+userAppriseBeans.get(position).getReplyContent());
        }
        // Each bind creates a new three-column layout manager and a new picture adapter, so a
        // reused row shows only the current review's pictures.
        holder.recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        holder.apprisePicAdapter = new ApprisePicAdapterNew(context, R.layout.item_picture,userAppriseBeans.get(position).getListPic());
        holder.recyclerView.setAdapter(holder.apprisePicAdapter);

        // The listener captures the bind-time position and sends that row's user id; a tap does
        // nothing while no info listener is set.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onInfoClickListener!=null){
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onInfoClickListener!=null){
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });

        // Flag 0 opens TShopDetailAct with shop id and shop name in a bundle. Every other flag,
        // including the 1 used above for the description, opens WShopAct with only the shop id.
        holder.shop_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAppriseBean bean = userAppriseBeans.get(position);
                if (flag == 0) {
                    Intent intent1 = new Intent(context, TShopDetailAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getShopId());
                    bundle.putString("shopName", bean.getShopName());
                    intent1.putExtras(bundle);
                    context.startActivity(intent1);
                } else {
                    Intent intent = new Intent(context, WShopAct.class);
                    intent.putExtra("shopId", bean.getShopId());
                    context.startActivity(intent);

                }
            }
        });
        // Cleared before refilling because a reused holder still carries the goods lines of its
        // previous review; a null or empty list leaves the block empty.
        holder.reply_ll.removeAllViews();
        if(userAppriseBeans.get(position).getList() != null){
            List<GoodsAppriseBean> list = userAppriseBeans.get(position).getList();
            if(list != null && list.size() != 0){
                int size = list.size();
                holder.reply_ll.removeAllViews();
                for(int i = 0; i < size; i++){
                    GoodsAppriseBean replyListBean = list.get(i);
                    View view = generateView(holder.reply_ll,replyListBean);
                    holder.reply_ll.addView(view);
                }
            }
        }
        // onClick reads this back as the position it reports to OnItemClickListener.
        holder.itemView.setTag(position);
    }

    /**
     * Builds one goods line as the goods name, a full-width colon, then the description, all at an
     * absolute size of 35 pixels. For name "AB" and description "xyz" the text has 6 chars: chars
     * 0 to 3 take the first colour and chars 3 to 6 the second.
     */
    private View generateView(LinearLayout apprise_ll,GoodsAppriseBean replyListBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_reply, apprise_ll, false);
        TextView appriseTv = (TextView) view.findViewById(R.id.reply_tv);
        String replyName = replyListBean.getGoodsName()+"：";
        String beReplyName = replyListBean.getDescr();
        String text = replyName+beReplyName;
        Spannable span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(35), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_5cc0bd)), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_606060)), replyName.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appriseTv.setText(span);
        return view;
    }

    /**
     * Whole-row tap handler attached in onCreateViewHolder; the tag it casts is the position
     * stored during binding.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }


    /**
     * Replaces any earlier listener; passing null stops whole-row callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public OnInfoClickListener getOnInfoClickListener() {
        return onInfoClickListener;
    }

    /**
     * The avatar and nickname handlers read this field when tapped, not when bound, so it can be
     * set after rows are displayed.
     */
    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    //ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nickname;
        private TextView date;
        private TextView shop_name;
        private ImageView shopLogo;
        private TextView shop_desc;
        private RatingBar ratingBar;
        private ExpandableTextView content;
        private RecyclerView recyclerView;
        private RoundedImageView icon;
        private ApprisePicAdapterNew apprisePicAdapter = null;
        private TextView shop_reply_tv;
        private LinearLayout shop_info_ll;
        private LinearLayout shop_reply_11;
        private LinearLayout reply_ll;
        /**
         * Resolves every child view once per holder, so onBindViewHolder only has to fill them.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (ExpandableTextView) itemView.findViewById(R.id.content_tv);
            icon = (RoundedImageView) itemView.findViewById(R.id.icon_iv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Added here rather than in binding so each picture grid gets a single decoration,
            // however often the row is rebound.
            recyclerView.addItemDecoration(new GridItemDecoration(itemView.getContext(), 10));
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            date =  (TextView) itemView.findViewById(R.id.date_tv);
            shop_reply_tv = (TextView) itemView.findViewById(R.id.shop_reply_tv);
            // 店铺
            this.shop_info_ll = (LinearLayout) itemView.findViewById(R.id.shop_info_ll);
            this.shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            this.shop_desc = (TextView) itemView.findViewById(R.id.shop_desc);
            this.shopLogo = (ImageView) itemView.findViewById(R.id.shop_iv);
            shop_reply_11 = (LinearLayout) itemView.findViewById(R.id.shop_reply_11);
            reply_ll = (LinearLayout) itemView.findViewById(R.id.reply_ll);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, which grows through loadMore.
        return userAppriseBeans.size();
    }

    public interface OnInfoClickListener {
        /**
         * Receives the reviewer's user id from an avatar or nickname tap.
         */
        public void OnInfoClick(String userId);
    }
}
