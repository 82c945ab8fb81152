/*
 * Wraps a message-list reply: it extends ResultBean and nests result.list, a list of MessageBean;
 * result or list may be null, so check both before iterating.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListResult extends ResultBean {

    private MessageListBean result;

    public MessageListBean getResult() {
        return result;
    }

    public void setResult(MessageListBean result) {
        this.result = result;
    }

    public static class MessageListBean {

        private List<MessageBean> list;

        public List<MessageBean> getList() {
            return list;
        }

        public void setList(List<MessageBean> list) {
            this.list = list;
        }
    }
}
