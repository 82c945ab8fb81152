/*
 * Pairs the inherited ResultBean part with a GroupRefundDetailBean holding refund amount, account,
 * status, times, a message, a service phone and a list of RefundDescsBean entries. The nested
 * types are inner, not static, classes, so each instance is tied to an enclosing one: a
 * GroupRefundDetailBean needs a GroupRefundDetailResult, and a RefundDescsBean needs a
 * GroupRefundDetailBean. All values are strings stored and returned as given.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购申请退款详情的实体类
 */
public class GroupRefundDetailResult extends ResultBean {

    private GroupRefundDetailBean result;

    public GroupRefundDetailBean getResult() {
        return result;
    }

    public void setResult(GroupRefundDetailBean result) {
        this.result = result;
    }

    /**
     * Non-static, so creating one with new needs an outer instance, written as result.new
     * GroupRefundDetailBean(); every field starts null until its setter runs.
     */
    public class GroupRefundDetailBean {

        private String addTime;
        private String gmtRefundPay;
        private String msg;
        private String refundAccount;
        private String refundMoney;
        private String refundStatus;
        private String reqSuccessTime;
        private String serviceTel;
        /**
         * Null until set; each RefundDescsBean in it carries a stage, its description and its
         * time.
         */
        private List<RefundDescsBean> refundDescs;

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getRefundAccount() {
            return refundAccount;
        }

        public void setRefundAccount(String refundAccount) {
            this.refundAccount = refundAccount;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getReqSuccessTime() {
            return reqSuccessTime;
        }

        public void setReqSuccessTime(String reqSuccessTime) {
            this.reqSuccessTime = reqSuccessTime;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getGmtRefundPay() {
            return gmtRefundPay;
        }

        public void setGmtRefundPay(String gmtRefundPay) {
            this.gmtRefundPay = gmtRefundPay;
        }

        public List<RefundDescsBean> getRefundDescs() {
            return refundDescs;
        }

        public void setRefundDescs(List<RefundDescsBean> refundDescs) {
            this.refundDescs = refundDescs;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        /**
         * Inner class of an inner class, so building one by hand needs a GroupRefundDetailBean
         * instance, which itself needs a GroupRefundDetailResult.
         */
        public class RefundDescsBean {

            private String refundDesc;
            private String refundStage;
            /**
             * The stage time is text, so ordering entries by time needs parsing first.
             */
            private String refundStageTime;

            public String getRefundStage() {
                return refundStage;
            }

            public void setRefundStage(String refundStage) {
                this.refundStage = refundStage;
            }

            public String getRefundDesc() {
                return refundDesc;
            }

            public void setRefundDesc(String refundDesc) {
                this.refundDesc = refundDesc;
            }

            public String getRefundStageTime() {
                return refundStageTime;
            }

            public void setRefundStageTime(String refundStageTime) {
                this.refundStageTime = refundStageTime;
            }

        }
    }
}
