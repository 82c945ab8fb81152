/*
 * Shows a grid of review pictures given directly as URL strings, inflating the constructor's
 * layout resource for each cell and loading each cell's image through Tools from the string's PNG
 * URL. Tapping a cell copies every string into a new list and starts PhotoSlideAct in a new task.
 * The copy goes under "urls" and the tapped cell's adapter position under "position", so the
 * viewer opens on the tapped picture.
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
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;

public class ApprisePicAdapterNew extends RecyclerView.Adapter<ApprisePicAdapterNew.MyViewHolder> {
    private Context context;
    private ArrayList<String> pictureList = null;
    private int src;

    public ApprisePicAdapterNew(Context context, int src, ArrayList<String> pictureList) {
        this.context = context;
        this.pictureList = pictureList;
        this.src = src;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's and is used later for image loading and
        // for starting the slide activity.
        context = parent.getContext();
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(src, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Tools.loadImg(context, Tools.getPngUrl(pictureList.get(position)), holder.icon);
    }


    @Override
    public int getItemCount() {
        // A null list means no cells, so binding never indexes into null.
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
                    if (pictureList != null){
                        ArrayList<String> selectList = new ArrayList<>();
                        // The extras get their own ArrayList, separate from the adapter's field.
                        for (String p : pictureList) {
                            selectList.add(p);
                        }
                        Bundle b = new Bundle();
                        // Taken when tapped, since a reused holder may be showing another position
                        // than when it was built.
                        b.putInt("position", getAdapterPosition());
                        b.putStringArrayList("urls",selectList);
                        Intent intent = new Intent(context,PhotoSlideAct.class);
                        // Lets startActivity work from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
