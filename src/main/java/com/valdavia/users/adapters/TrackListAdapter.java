/*
 * Shows a list of track entries as a timeline in a RecyclerView, one item_track row per entry.
 * onCreateViewHolder inflates a row and binds its views through TrackViewHolder. onBindViewHolder
 * fills the time, name and optional detail from the entry at that position. It also picks the
 * marker icon and name colour by whether the row is first, last or in between.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.TrackResult;

import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The caller's list, kept by reference; getItemCount treats null as empty.
     */
    private List<TrackResult.ResultBean.TrackBean> mTrackBeen;
    private Context mContext;
    private LayoutInflater mInfalter;

    public TrackListAdapter(Context context,List<TrackResult.ResultBean.TrackBean> trackBeen){
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        mTrackBeen = trackBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View trackView = mInfalter.inflate(R.layout.item_track,parent,false);
        return new TrackViewHolder(trackView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TrackViewHolder){
            TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
            TrackResult.ResultBean.TrackBean trackBean = mTrackBeen.get(position);
            trackViewHolder.trackTimeTv.setText(TextUtils.isEmpty(trackBean.getStatusTime()) ? "" : trackBean.getStatusTime());
            trackViewHolder.trackNameTv.setText(TextUtils.isEmpty(trackBean.getStatusDescribe()) ? "" : trackBean.getStatusDescribe());
            // The detail line is hidden when empty. Both branches set visibility because a
            // recycled row may still show the previous entry's detail.
            if(!TextUtils.isEmpty(trackBean.getDescribeDetail())){
                trackViewHolder.trackDescTv.setVisibility(View.VISIBLE);
                trackViewHolder.trackDescTv.setText(trackBean.getDescribeDetail());
            }else {
                trackViewHolder.trackDescTv.setVisibility(View.GONE);
            }
            // Row 0 gets the highlight colour and the current-step icon, the last row gets the
            // bottom icon, and the others get the normal icon. With one entry, position 0 matches
            // first, so that row gets the current-step icon, not the bottom one. Every branch sets
            // both colour and icon so recycled rows do not keep old styling.
            if(position == 0){
                trackViewHolder.trackNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff2422));
                trackViewHolder.trackImg.setImageResource(R.drawable.ic_track_curr);
            }else if(position == mTrackBeen.size()-1){
                trackViewHolder.trackNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
                trackViewHolder.trackImg.setImageResource(R.drawable.ic_track_bottom);
            }else {
                trackViewHolder.trackNameTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
                trackViewHolder.trackImg.setImageResource(R.drawable.ic_track_nor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTrackBeen != null ? mTrackBeen.size() : 0;
    }

    class TrackViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.track_img)
        ImageView trackImg;
        @BindView(R.id.track_name_tv)
        TextView trackNameTv;
        @BindView(R.id.track_time_tv)
        TextView trackTimeTv;
        @BindView(R.id.track_desc_tv)
        TextView trackDescTv;

        TrackViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
