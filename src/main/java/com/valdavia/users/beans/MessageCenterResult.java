/*
 * Wraps the message-center reply: it extends ResultBean and adds result, a MessageCenterBean whose
 * list has one MessageCenterListBean per message kind, each giving that kind's latest title and
 * send time. Any of result, list or an entry field can be null if it was never set, so callers
 * check each level before reading it.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 消息中心：各类消息的最新一条
 */
public class MessageCenterResult extends ResultBean {

    private MessageCenterBean result;

    public MessageCenterBean getResult() {
        return result;
    }

    public void setResult(MessageCenterBean result) {
        this.result = result;
    }

    public static class MessageCenterBean {

        private List<MessageCenterListBean> list;

        public List<MessageCenterListBean> getList() {
            return list;
        }

        public void setList(List<MessageCenterListBean> list) {
            this.list = list;
        }

        public static class MessageCenterListBean {

            /**
             * Kept as a String, so compare the kind codes with equals("1") and the like, not with
             * ==.
             */
            private String messageType; //1 活动消息 2 通知消息 3 订单助手
            private String title;
            private String sendTime;
            /**
             * Also a String; "1".equals(isNewMessage) tests it and still returns false when the
             * field is null.
             */
            private String isNewMessage; //1 有未读

            public String getMessageType() {
                return messageType;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getIsNewMessage() {
                return isNewMessage;
            }

            public void setIsNewMessage(String isNewMessage) {
                this.isNewMessage = isNewMessage;
            }
        }
    }
}
