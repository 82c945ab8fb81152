/*
 * Lists the purchase notes of a meal order detail. Each row, inflated from item_cash_list, shows a
 * note's title and its content converted through Tools.getHtmlStr. A null list shows no rows.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.MealOrderDetailResult;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class BuyNotesAdapter extends RecyclerView.Adapter<BuyNotesAdapter.MyViewHolder> {
    private Context context;
    private List<MealOrderDetailResult.MealBean.BuyNotesBean> buynotesBeen;

    public BuyNotesAdapter(Context context, List<MealOrderDetailResult.MealBean.BuyNotesBean> buynotesBeen) {
        this.context = context;
        this.buynotesBeen = buynotesBeen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_list, parent, false);

        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.nameTv.setText(buynotesBeen.get(position).getBuyNoteTitle());
        // The content is converted through Tools.getHtmlStr rather than set as plain text, since
        // the note content is treated as HTML markup.
        holder.mealDescTv.setText(Tools.getHtmlStr(buynotesBeen.get(position).getBuyNoteContent()));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never indexes into it.
        return buynotesBeen != null ? buynotesBeen.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, mealDescTv;

        private MyViewHolder(View view) {
            super(view);
            // itemView is the same view passed to super, so the lookups search the inflated row.
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mealDescTv = (TextView) itemView.findViewById(R.id.desc_tv);
        }
    }

}
