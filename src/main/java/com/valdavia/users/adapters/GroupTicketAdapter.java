/*
 * Shows a list of GroupTicketBean entries in a RecyclerView, one item_group_ticket row each.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up its views once. onBindViewHolder
 * then fills the image and the name from the bean at that position and stores the position in the
 * row's tag.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.beans.GroupTicketBean;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;

public class GroupTicketAdapter extends RecyclerView.Adapter<GroupTicketAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held as given. getItemCount calls size on it, so it must not be null.
     */
    private ArrayList<GroupTicketBean> groupTicketBean;

    public GroupTicketAdapter(Context context, ArrayList<GroupTicketBean> groupTicketBean) {
        this.context = context;
        this.groupTicketBean = groupTicketBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one from the constructor, and later image loads use
        // it.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_ticket, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position tag is rewritten on every bind, so it stays current after the row is
        // recycled.
        holder.itemView.setTag(position);
        // Only the picture and the name come from the bean here; the other views keep their layout
        // content.
        Tools.loadImg(context, groupTicketBean.get(position).getPic(), holder.mealIcon);
        holder.name_tv.setText(groupTicketBean.get(position).getName());

    }


    @Override
    public int getItemCount() {
        return groupTicketBean.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView mealIcon;
        TextView name_tv;
        TextView desc_tv;
        TextView ticket_num_tv;
        TextView ticket_code_tv;
        TextView date_tv;
        ImageView ticket_iv;

        /**
         * Each view is found once per holder, so binding does no lookups.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            mealIcon = (RoundedImageView) itemView.findViewById(R.id.meal_icon);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
            ticket_num_tv = (TextView) itemView.findViewById(R.id.ticket_num_tv);
            ticket_code_tv = (TextView) itemView.findViewById(R.id.ticket_code_tv);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            ticket_iv = (ImageView) itemView.findViewById(R.id.ticket_iv);
        }
    }
}
