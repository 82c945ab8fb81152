/*
 * Shows refund reasons as check boxes and keeps a map of the checked ones keyed by reason id,
 * which callers read through getCheckedReasonBeanMap. Check state lives in the map, not the views.
 * Binding sets each box from the map, and taps add or remove entries.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.valdavia.users.R;
import com.valdavia.users.beans.RefundReasonResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款理由多选列表，选中项按 reasonId 记录
 */
public class MutiCheckRefundReasonAdapter extends RecyclerView.Adapter<MutiCheckRefundReasonAdapter.ReasonViewHolder> {

    private Context context;
    private List<RefundReasonResult.ResultBean.ReasonBean> reasonBeans;
    /**
     * A LinkedHashMap keeps reasons in the order they were checked. The same map object is
     * returned to callers, so they see later changes.
     */
    private Map<String, RefundReasonResult.ResultBean.ReasonBean> checkedReasonBeanMap = new LinkedHashMap<>();

    public MutiCheckRefundReasonAdapter(Context context, List<RefundReasonResult.ResultBean.ReasonBean> reasonBeans) {
        this.context = context;
        this.reasonBeans = reasonBeans;
    }

    public Map<String, RefundReasonResult.ResultBean.ReasonBean> getCheckedReasonBeanMap() {
        return checkedReasonBeanMap;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_refund_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReasonViewHolder holder, int position) {
        RefundReasonResult.ResultBean.ReasonBean bean = reasonBeans.get(position);
        holder.reasonCb.setText(bean.getContent());
        // A recycled box would keep a stale tick, so every bind restores its state from the map.
        holder.reasonCb.setChecked(checkedReasonBeanMap.containsKey(bean.getReasonId()));
        // Because this is a click listener, the setChecked call above does not feed back into the
        // map; only user taps change it.
        holder.reasonCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                RefundReasonResult.ResultBean.ReasonBean clicked = reasonBeans.get(pos);
                // By click time the box has already toggled, so isChecked gives the new state.
                // Reasons with the same id share one map entry.
                if (holder.reasonCb.isChecked()) {
                    checkedReasonBeanMap.put(clicked.getReasonId(), clicked);
                } else {
                    checkedReasonBeanMap.remove(clicked.getReasonId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasonBeans == null ? 0 : reasonBeans.size();
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        CheckBox reasonCb;

        ReasonViewHolder(View itemView) {
            super(itemView);
            reasonCb = itemView.findViewById(R.id.reason_cb);
        }
    }
}
