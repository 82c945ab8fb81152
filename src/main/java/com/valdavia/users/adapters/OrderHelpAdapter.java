/*
 * Order-helper message list that hands its beans and message type unchanged to MessageListAdapter
 * and adds no behavior of its own.
 */
package com.valdavia.users.adapters;

import com.valdavia.users.beans.OrderHelpBean;

import java.util.List;

/**
 * 订单助手消息列表（订单状态变化、评价回复等）：消息列表的行，没有图片
 */
public class OrderHelpAdapter extends MessageListAdapter<OrderHelpBean> {

    public OrderHelpAdapter(List<OrderHelpBean> helpBeans, int messageType) {
        super(helpBeans, messageType);
    }
}
