/*
 * Wraps the refund-reason reply: result holds a nested ResultBean whose list has ReasonBean
 * entries, each an id and a display text. Inside this class, the simple name ResultBean means that
 * nested class, and the package-level base class is written with its full name in the extends
 * clause.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 退款原因列表
 */
public class RefundReasonResult extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ReasonBean> list;

        public List<ReasonBean> getList() {
            return list;
        }

        public void setList(List<ReasonBean> list) {
            this.list = list;
        }

        public static class ReasonBean {

            private String reasonId;
            private String content;

            public String getReasonId() {
                return reasonId;
            }

            public void setReasonId(String reasonId) {
                this.reasonId = reasonId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
