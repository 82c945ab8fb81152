/*
 * Models a quality-feedback detail response, holding its id, cause text and status under result.
 */
package com.valdavia.users.beans;

/**
 * 质量反馈（售后）详情
 */
public class ZlfkResultBean extends ResultBean {

    private ZlfkBean result;

    public ZlfkBean getResult() {
        return result;
    }

    public void setResult(ZlfkBean result) {
        this.result = result;
    }

    public static class ZlfkBean {

        private String oaId;
        private String cause;
        /**
         * The status is a string, so compare it with equals, as in "4".equals(getStatus()).
         */
        private String status;          //1 审核中 3 拒绝 4 同意

        public String getOaId() {
            return oaId;
        }

        public void setOaId(String oaId) {
            this.oaId = oaId;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
