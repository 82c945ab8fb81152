/*
 * Pairs the inherited ResultBean part with a RemainTimeBean of shop name, remaining pay time and
 * total amount, all strings that start null.
 */
package com.valdavia.users.beans;

/**
 * 剩余支付时间
 */
public class RemainTimeResult extends ResultBean {

    private RemainTimeBean result;

    public RemainTimeBean getResult() {
        return result;
    }

    public void setResult(RemainTimeBean result) {
        this.result = result;
    }

    /**
     * Inner, not static, so creating one needs an existing RemainTimeResult, as in outer.new
     * RemainTimeBean(). The remaining time is text, so any arithmetic on it must parse it first.
     */
    public class RemainTimeBean {

        private String shopName;             //商家名字
        private String remainPayTime;        //支付剩余时间
        private String totalAmount;          //总金额

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getRemainPayTime() {
            return remainPayTime;
        }

        public void setRemainPayTime(String remainPayTime) {
            this.remainPayTime = remainPayTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
