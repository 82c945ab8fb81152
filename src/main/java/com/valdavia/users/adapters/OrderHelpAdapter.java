package com.valdavia.users.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.OrderHelpBean;

import java.util.List;

/**
 * 订单助手消息列表（订单状态变化、评价回复等）
 */
public class OrderHelpAdapter extends RecyclerView.Adapter<OrderHelpAdapter.HelpViewHolder> {

    private List<OrderHelpBean> helpBeans;
    private int messageType;
    private MessageItemClickListener messageItemClickListener;

    public interface MessageItemClickListener {
        void onClick(View view, int position);
    }

    public OrderHelpAdapter(List<OrderHelpBean> helpBeans, int messageType) {
        this.helpBeans = helpBeans;
        this.messageType = messageType;
    }

    public void setMessageItemClickListener(MessageItemClickListener messageItemClickListener) {
        this.messageItemClickListener = messageItemClickListener;
    }

    public void loadMore(List<OrderHelpBean> list) {
        if (list != null && list != helpBeans) {
            helpBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HelpViewHolder holder, int position) {
        OrderHelpBean bean = helpBeans.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.timeTv.setText(bean.getSendTime());
        holder.contentTv.setText(bean.getContent());
        holder.contentTv.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        holder.picIv.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (messageItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    messageItemClickListener.onClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return helpBeans == null ? 0 : helpBeans.size();
    }

    static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;
        View picIv;

        HelpViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            picIv = itemView.findViewById(R.id.pic_iv);
        }
    }
}
