/*
 * Lists points of interest by their titles, one inflated row each, with a separator under every
 * row except the last. Each row keeps its item as the view tag. A tap passes that tagged item to
 * the listener set through setPoiClickListener.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.valdavia.users.R;

import java.util.List;

public class PoisListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. It may be null, which counts as zero rows.
     */
    private List<PoiItem> mPoiBeen;
    private Context mContext;
    private PoiClickListener poiClickListener;

    class PoiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.poiname_tv)
        TextView poinameTv;
        @BindView(R.id.poi_fg)
        View poiFg;

        PoiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public PoisListAdapter(List<PoiItem> poiBeen) {
        mPoiBeen = poiBeen;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here rather than in the constructor, so it is only set once a
        // row has been created.
        mContext=parent.getContext();
        View poiItem = LayoutInflater.from(mContext).inflate(R.layout.item_poiname, parent, false);
        return new PoiViewHolder(poiItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PoiViewHolder){
            PoiViewHolder viewHolder= (PoiViewHolder) holder;
            final PoiItem poiItem = mPoiBeen.get(position);
            viewHolder.poinameTv.setText(poiItem.getTitle());
            // With three items, rows 0 and 1 show the separator and row 2 hides it. The else
            // branch restores it, because a recycled holder may have been the last row before.
            if(position==mPoiBeen.size()-1){
                viewHolder.poiFg.setVisibility(View.GONE);
            } else {
                viewHolder.poiFg.setVisibility(View.VISIBLE);
            }
            // The click handler reads the item back from this tag, so it reports the item the row
            // was most recently bound to.
            viewHolder.itemView.setTag(poiItem);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPoiClickListener()!=null){
                        getPoiClickListener().poiClick((PoiItem) v.getTag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPoiBeen!=null?mPoiBeen.size():0;
    }

    public interface PoiClickListener{
        void poiClick(PoiItem poiBeen);
    }

    public PoiClickListener getPoiClickListener() {
        return poiClickListener;
    }

    public void setPoiClickListener(PoiClickListener poiClickListener) {
        this.poiClickListener = poiClickListener;
    }
}
