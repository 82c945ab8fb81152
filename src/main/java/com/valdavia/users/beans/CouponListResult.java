/*
 * Models a response that lists group-buy coupon codes. The outer class extends the package-level
 * ResultBean and adds a result object whose list holds one CouponBean per code, read as
 * getResult().getList(). Both the result and the list stay null until set, so unfilled data reads
 * as null rather than empty.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购券码列表
 */
public class CouponListResult extends com.valdavia.users.beans.ResultBean {

    /**
     * Typed as the nested ResultBean: inside this class body the simple name means the member
     * class, not the inherited parent, which is why the extends clause spells the parent out in
     * full.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<CouponBean> list;

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }

        public static class CouponBean {

            /**
             * Every coupon field is kept as text as received; validityTime is a String, so
             * comparing or sorting by date needs parsing first.
             */
            private String ticketName;
            private String ticketCode;
            private String goodsName;
            private String shopName;
            private String validityTime;

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public String getTicketCode() {
                return ticketCode;
            }

            public void setTicketCode(String ticketCode) {
                this.ticketCode = ticketCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getValidityTime() {
                return validityTime;
            }

            public void setValidityTime(String validityTime) {
                this.validityTime = validityTime;
            }
        }
    }
}
