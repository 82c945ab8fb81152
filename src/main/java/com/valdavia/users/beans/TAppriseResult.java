/*
 * Reply to a submitted group-buy review: the status comes from ResultBean, followed by a payload
 * with a picture string, the points earned and a nested object whose one field is content text.
 */
package com.valdavia.users.beans;

/**
 * 团购评价提交结果
 */
public class TAppriseResult extends ResultBean {

    private TAppriseResultBean result;

    public TAppriseResultBean getResult() {
        return result;
    }

    public void setResult(TAppriseResultBean result) {
        this.result = result;
    }

    public static class TAppriseResultBean {

        private String pic;
        /**
         * Kept as text; parse it before adding it to a running points total.
         */
        private String integral;        //获得积分
        /**
         * Null when the reply has no such object, so guard against null before calling getContent.
         */
        private PingBean ping;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public PingBean getPing() {
            return ping;
        }

        public void setPing(PingBean ping) {
            this.ping = ping;
        }

        public static class PingBean {

            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
