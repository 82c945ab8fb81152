/*
 * Shows a list of order discount activities in a RecyclerView, one row per ActivitiesBean. Each
 * row shows the activity's icon and a content text cut to twelve characters. For every type except
 * "4", it also shows a discount amount formatted by MoneyUtils with a leading minus.
 * ActivityHolder gets its views through ButterKnife.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.CheckOrderResult;
import com.valdavia.users.tools.MoneyUtils;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class CommitOrderActivityListAdapter extends RecyclerView.Adapter<CommitOrderActivityListAdapter.ActivityHolder> {

    private Context context;
    private List<CheckOrderResult.ActivitiesBean> activityList;

    public CommitOrderActivityListAdapter(Context context, List<CheckOrderResult.ActivitiesBean> activityList) {
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_discount_activity, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        // The icon, the content text and the detail text, with its color, are set on every bind,
        // so recycled rows keep no leftovers.
        CheckOrderResult.ActivitiesBean activitiesBean = activityList.get(position);
        Tools.loadImg(context, activitiesBean.getIcon(), holder.iconTv);
        String content = activitiesBean.getContent();
        // Content longer than 12 characters is cut to its first 12 and "..." is added: a
        // 15-character text becomes 12 characters plus "...".
        if (content.length() > 12) {
            content = content.substring(0, 12).concat("...");
        }
        holder.activityInfoTv.setText(content);
        // Type "4" rows use color_333333 and an empty detail text. All other types use
        // color_ff2422 and show "-" followed by the formatted discount, so a formatted value X is
        // shown as "-X".
        String typeManzeng = "4";
        if (typeManzeng.equals(activitiesBean.getType())) {
            holder.activityDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.activityDetailTv.setText("");
        } else {
            holder.activityDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
            String money = MoneyUtils.formatMoneyWithSymbol(activitiesBean.getDiscountDetails());
            String format = "-%s";
            holder.activityDetailTv.setText(String.format(format, money));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return activityList == null ? 0 : activityList.size();
    }

    /**
     * Static nested holder. Its package-visible fields are filled by the generated ViewBinding
     * when ButterKnife.bind runs in the constructor.
     */
    static class ActivityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_tv)
        ImageView iconTv;
        @BindView(R.id.activity_info_tv)
        TextView activityInfoTv;
        @BindView(R.id.activity_detail_tv)
        TextView activityDetailTv;

        ActivityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
