/*
 * Shows refund reasons as check boxes, with at most one checked, starting from the index given to
 * the constructor. The checked index lives in currentCheckedPos. A click moves it and redraws only
 * the old and new rows, and the caller reads the choice back through getCurrentCheckedPos.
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

import java.util.List;

/**
 * 退款理由单选列表
 */
public class RefundReasonAdapter extends RecyclerView.Adapter<RefundReasonAdapter.ReasonViewHolder> {

    private Context context;
    private List<RefundReasonResult.ResultBean.ReasonBean> reasonBeans;
    private int currentCheckedPos;

    /**
     * A checkedPos of -1 leaves every box unchecked; the list is kept by reference, not copied.
     */
    public RefundReasonAdapter(Context context, List<RefundReasonResult.ResultBean.ReasonBean> reasonBeans, int checkedPos) {
        this.context = context;
        this.reasonBeans = reasonBeans;
        this.currentCheckedPos = checkedPos;
    }

    public int getCurrentCheckedPos() {
        return currentCheckedPos;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_refund_reason, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReasonViewHolder holder, int position) {
        holder.reasonCb.setText(reasonBeans.get(position).getContent());
        // The checked state is reset on every bind, so a recycled box never keeps another row's
        // tick.
        holder.reasonCb.setChecked(position == currentCheckedPos);
        holder.reasonCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = currentCheckedPos;
                currentCheckedPos = pos;
                // Skipping -1 avoids notifying a row that does not exist; e.g. moving from 2 to 4
                // redraws rows 2 and 4, and clicking 4 again redraws only row 4.
                if (old != -1 && old != pos) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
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
