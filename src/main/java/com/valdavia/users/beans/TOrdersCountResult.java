/*
 * Wraps a response whose result part carries order counts per state. It extends ResultBean, so any
 * shared response fields come from there, and it adds only the nested OrderCountBean.
 */
package com.valdavia.users.beans;

public class TOrdersCountResult extends ResultBean{

    /**
     * result : {"waitPayCount":1,"waitUseCount":2,"refundingCount":0,"waitEvaluateCount":2}
     */

    private OrderCountBean result;

    public OrderCountBean getResult() {
        return result;
    }

    public void setResult(OrderCountBean result) {
        this.result = result;
    }

    /**
     * Each count is a String even though the sample shows numbers, so parse it before doing
     * arithmetic. For the sample, Integer.parseInt(getWaitPayCount()) gives 1, while a count left
     * null makes that call throw NumberFormatException.
     */
    public class OrderCountBean {
        /**
         * waitPayCount : 1
         * waitUseCount : 2
         * refundingCount : 0
         * waitEvaluateCount : 2
         */

        private String waitPayCount;
        private String waitUseCount;
        private String refundingCount;
        private String waitEvaluateCount;

        public String getWaitPayCount() {
            return waitPayCount;
        }

        public void setWaitPayCount(String waitPayCount) {
            this.waitPayCount = waitPayCount;
        }

        public String getWaitUseCount() {
            return waitUseCount;
        }

        public void setWaitUseCount(String waitUseCount) {
            this.waitUseCount = waitUseCount;
        }

        public String getRefundingCount() {
            return refundingCount;
        }

        public void setRefundingCount(String refundingCount) {
            this.refundingCount = refundingCount;
        }

        public String getWaitEvaluateCount() {
            return waitEvaluateCount;
        }

        public void setWaitEvaluateCount(String waitEvaluateCount) {
            this.waitEvaluateCount = waitEvaluateCount;
        }
    }
}
