/*
 * Holds the reply to a submitted takeaway review: shop picture, points earned and a nested ping
 * object with text content, under result alongside the parent's status fields.
 */
package com.valdavia.users.beans;

/**
 * 外卖评价提交结果
 */
public class AppriseResult extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Shares its name with the top-level ResultBean, so inside this file that name means this
     * nested class; the parent is therefore spelled out in full.
     */
    public static class ResultBean {

        private String shopPic;
        /**
         * Points are kept as text; parse them before doing arithmetic.
         */
        private String integral;
        private PingBean ping;

        public String getShopPic() {
            return shopPic;
        }

        public void setShopPic(String shopPic) {
            this.shopPic = shopPic;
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
