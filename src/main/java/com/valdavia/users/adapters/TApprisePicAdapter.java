/*
 * Shows review pictures. Each item loads one picture's PNG URL into an ImageView, and tapping an
 * item opens PhotoSlideAct with every picture value and the tapped position. The caller supplies
 * the item layout id as src. The context field starts as the constructor argument, is overwritten
 * with the parent's context whenever a view is created, and is used both to load images and to
 * start the activity.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdavia.users.R;
import com.valdavia.users.activitys.PhotoSlideAct;
import com.valdavia.users.beans.TAppriseBean;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class TApprisePicAdapter extends RecyclerView.Adapter<TApprisePicAdapter.MyViewHolder> {

    private Context context;
    private List<TAppriseBean.PictureListBean> pictureList;
    /**
     * Layout resource id inflated for each item. It must contain an ImageView with id icon_iv.
     */
    private int src;

    public TApprisePicAdapter(Context context, int src, List<TAppriseBean.PictureListBean> pictureList) {
        this.context = context;
        this.pictureList = pictureList;
        this.src = src;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context, so image loads and the click launch use the
        // RecyclerView's context from then on.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The picture is passed through Tools.getPngUrl before loading. The click handler, by
        // contrast, sends the raw getPicture values.
        Tools.loadImg(context, Tools.getPngUrl(pictureList.get(position).getPicture()), holder.icon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called for it.
        return pictureList != null ? pictureList.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        private MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pictureList != null) {
                        // The URL list is rebuilt from the current pictureList on each tap, so its
                        // indexes line up with adapter positions.
                        ArrayList<String> selectList = new ArrayList<String>();
                        for (TAppriseBean.PictureListBean p : pictureList) {
                            selectList.add(p.getPicture());
                        }
                        Bundle b = new Bundle();
                        // getAdapterPosition gives this holder's current position, or NO_POSITION
                        // (-1) while it is not tied to an item.
                        b.putInt("position", getAdapterPosition());
                        b.putStringArrayList("urls", selectList);
                        Intent intent = new Intent(context, PhotoSlideAct.class);
                        // NEW_TASK lets the activity start from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }
}
