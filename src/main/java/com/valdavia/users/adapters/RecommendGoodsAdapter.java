/*
 * Lists recommended dishes with picture, name, price and reason, and appends further pages through
 * loadMore. The price and reason rows are hidden when their text is empty, and their prefixes are
 * added here, so the bean holds raw values. Clicks are reported by position to the optional
 * GoodOnClicKlistener, using the holder's adapter position at the moment of the click rather than
 * the position it was bound with.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.RecommendBean;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购店铺推荐菜：图片、名称、价格、推荐理由
 */
public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.MyViewHolder> {
    private Context context;
    // 自己持有一份列表：调用方会把同一页数据另外累加到大图浏览的列表里
    private List<RecommendBean> recommendBeans = new ArrayList<>();
    private GoodOnClicKlistener goodOnClicKlistener;

    public interface GoodOnClicKlistener {
        void OnClick(int position);
    }

    /**
     * A null list gives an empty adapter; otherwise the items are copied into the adapter's own
     * list.
     */
    public RecommendGoodsAdapter(Context context, List<RecommendBean> recommendBeans) {
        this.context = context;
        if (recommendBeans != null) {
            this.recommendBeans.addAll(recommendBeans);
        }
    }

    /**
     * Adds a page to the end and redraws all rows; a null page only redraws.
     */
    public void loadMore(List<RecommendBean> list) {
        if (list != null) {
            recommendBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setGoodOnClicKlistener(GoodOnClicKlistener goodOnClicKlistener) {
        this.goodOnClicKlistener = goodOnClicKlistener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_goods, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RecommendBean bean = recommendBeans.get(position);
        Tools.loadImg(context, Tools.getPngUrl(bean.getPic()), holder.goodsIv);
        holder.nameTv.setText(bean.getName());
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the item it showed before; e.g. a bean with price "12" shows "¥12", while an empty price
        // hides the field.
        if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.priceTv.setVisibility(View.VISIBLE);
            holder.priceTv.setText("¥" + bean.getPrice());
        } else {
            holder.priceTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getReason())) {
            holder.reasonTv.setVisibility(View.VISIBLE);
            holder.reasonTv.setText("推荐理由：" + bean.getReason());
        } else {
            holder.reasonTv.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind. It reads the position when clicked, so the
        // reported index stays correct after inserts, and it skips rows that are no longer in the
        // adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (goodOnClicKlistener != null && pos != RecyclerView.NO_POSITION) {
                    goodOnClicKlistener.OnClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsIv;
        TextView nameTv;
        TextView priceTv;
        TextView reasonTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            goodsIv = itemView.findViewById(R.id.goods_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            reasonTv = itemView.findViewById(R.id.reason_tv);
        }
    }
}
