/*
 * Order submission reply: ResultBean status plus a payload holding only the new order's id and
 * code.
 */
package com.valdavia.users.beans;

/**
 * 团购下单结果
 */
public class TCommitResultBean extends ResultBean {

    private TCommitBean result;

    public TCommitBean getResult() {
        return result;
    }

    public void setResult(TCommitBean result) {
        this.result = result;
    }

    public static class TCommitBean {

        /**
         * These use the same two names as TCommitOrderBean's order fields, so both values can be
         * copied across one to one.
         */
        private String orderId;
        private String orderCode;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }
    }
}
