/*
 * Lists message beans in one row layout, filling in title, time and content. A picture is shown
 * only when the list type is 1 and the item has one. Row clicks report the holder's current
 * position to an optional listener. loadMore appends to the held list and redraws every row.
 */
package com.valdavia.users.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.MessageBean;
import com.valdavia.users.tools.Tools;

import java.util.List;

/**
 * 消息列表（1 活动消息：带图片；3 通知消息：纯文字；订单助手见 OrderHelpAdapter）
 */
public class MessageListAdapter<T extends MessageBean> extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    private List<T> messageBeans;
    /**
     * The type is fixed for the adapter's life, and only the value 1 enables pictures.
     */
    private int messageType;
    private MessageItemClickListener messageItemClickListener;

    public interface MessageItemClickListener {
        void onClick(View view, int position);
    }

    public MessageListAdapter(List<T> messageBeans, int messageType) {
        this.messageBeans = messageBeans;
        this.messageType = messageType;
    }

    public void setMessageItemClickListener(MessageItemClickListener messageItemClickListener) {
        this.messageItemClickListener = messageItemClickListener;
    }

    public void loadMore(List<T> list) {
        // Appending the list to itself would duplicate every item, so that case is skipped. A null
        // batch still triggers a redraw.
        if (list != null && list != messageBeans) {
            messageBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        MessageBean bean = messageBeans.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.timeTv.setText(bean.getSendTime());
        holder.contentTv.setText(bean.getContent());
        // Empty content collapses the text view, so rows without a body take no space.
        holder.contentTv.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        // The picture reference passes through Tools.getPngUrl before loading.
        if (messageType == 1 && !TextUtils.isEmpty(bean.getPicture())) {
            holder.picIv.setVisibility(View.VISIBLE);
            Tools.loadImg(holder.itemView.getContext(), Tools.getPngUrl(bean.getPicture()), holder.picIv);
        } else {
            // Visibility is reset explicitly because a recycled holder may still show an earlier
            // row's picture.
            holder.picIv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so inserts or removals after binding are not
                // misreported. A holder being removed gives NO_POSITION and is ignored.
                int pos = holder.getAdapterPosition();
                if (messageItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    messageItemClickListener.onClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return messageBeans == null ? 0 : messageBeans.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;
        ImageView picIv;

        MessageViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            picIv = itemView.findViewById(R.id.pic_iv);
        }
    }
}
