/*
 * Pairs the inherited ResultBean part with a MessageCountBean holding isNewMessage, messageCount,
 * hasOrder, orderId and orderStatus, all kept as strings, including the flag and count fields.
 */
package com.valdavia.users.beans;

public class MessageBeanResult extends ResultBean {

    private MessageCountBean result;

    public MessageCountBean getResult() {
        return result;
    }

    public void setResult(MessageCountBean result) {
        this.result = result;
    }

    /**
     * Inner, not static, so a MessageCountBean can only be created through an existing
     * MessageBeanResult, as in result.new MessageCountBean(); every field is null until set.
     */
    public class MessageCountBean{

        /**
         * Flags and counts are strings, so a numeric check needs parsing and null handling first.
         */
        private String isNewMessage;
        private String messageCount;
        private String hasOrder;
        private String orderId;
        private String orderStatus;

        public String getIsNewMessage() {
            return isNewMessage;
        }

        public void setIsNewMessage(String isNewMessage) {
            this.isNewMessage = isNewMessage;
        }

        public String getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(String messageCount) {
            this.messageCount = messageCount;
        }

        public String getHasOrder() {
            return hasOrder;
        }

        public void setHasOrder(String hasOrder) {
            this.hasOrder = hasOrder;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
