/*
 * Wraps the takeaway refund-detail reply: it extends ResultBean and holds a RefundDetailBean of
 * nine strings, covering the amount, cause, description, request, refusal and completion times,
 * refusal reason, status code and service phone. Every value, the amount and status included,
 * stays the raw string, so status checks use equals on the code strings.
 */
package com.valdavia.users.beans;

/**
 * 外卖退款详情
 */
public class RefundDetailResult extends ResultBean {

    private RefundDetailBean result;

    public RefundDetailBean getResult() {
        return result;
    }

    public void setResult(RefundDetailBean result) {
        this.result = result;
    }

    public static class RefundDetailBean {

        /**
         * The amount is text as given; convert it before any arithmetic.
         */
        private String refundAmount;
        private String refundCause;
        private String refundDesc;
        /**
         * The request, refusal and completion times stay strings; nothing here parses or orders
         * them.
         */
        private String refundTime;
        private String refuseTime;
        private String refuseReason;
        private String refundCmplTime;
        /**
         * A code outside the listed ones is stored unchanged, with no check, so callers need a
         * default branch.
         */
        private String refundStatus;    //1 审核中 3 退款处理中 4 商户拒绝 5 申请平台介入
        /**
         * Kept as a string, so leading zeros and separators survive.
         */
        private String serviceTel;

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getRefundCause() {
            return refundCause;
        }

        public void setRefundCause(String refundCause) {
            this.refundCause = refundCause;
        }

        public String getRefundDesc() {
            return refundDesc;
        }

        public void setRefundDesc(String refundDesc) {
            this.refundDesc = refundDesc;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getRefuseTime() {
            return refuseTime;
        }

        public void setRefuseTime(String refuseTime) {
            this.refuseTime = refuseTime;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getRefundCmplTime() {
            return refundCmplTime;
        }

        public void setRefundCmplTime(String refundCmplTime) {
            this.refundCmplTime = refundCmplTime;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}
