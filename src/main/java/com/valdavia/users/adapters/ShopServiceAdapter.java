/*
 * Shows a list of ServiceBean entries as RecyclerView rows from item_shop_service, each with an
 * icon loaded from the bean's URL and the service name. The holder looks up its two views once
 * with findViewById, and onBindViewHolder fills them for each position. The adapter exposes no
 * click handling.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.beans.ServiceBean;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class ShopServiceAdapter extends RecyclerView.Adapter<ShopServiceAdapter.MyViewHolder> {
    private Context context;
    private List<ServiceBean> serviceBeans;
    @BindView(R.id.service_icon)
    ImageView serviceIcon;
    @BindView(R.id.name_tv)
    TextView nameTv;

    public ShopServiceAdapter(Context context, List<ServiceBean> serviceBeans) {
        this.context = context;
        this.serviceBeans = serviceBeans;

    }

    @Override
    public ShopServiceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's and is the one used for image loading in
        // every later bind.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_service, parent, false);
        return new ShopServiceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShopServiceAdapter.MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The icon URL goes to Tools.loadImg as stored, unlike ShopMealAdapter, which first passes
        // the picture through Tools.getPngUrl.
        String url = serviceBeans.get(position).getServiceIcon();
        Tools.loadImg(context, url, holder.serviceIcon);
        holder.nameTv.setText(serviceBeans.get(position).getServiceName());
    }

    @Override
    public int getItemCount() {
        return serviceBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView serviceIcon;
        private TextView nameTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            serviceIcon = (ImageView) itemView.findViewById(R.id.service_icon);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
