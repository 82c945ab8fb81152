/*
 * Holds delivery order summaries as a response payload. The outer class adds a result field of its
 * own nested ResultBean type, which wraps a list of OrderListBean entries. Each entry is a short
 * summary with shop data, time, first goods name, goods count, total, status, review flag and
 * remaining payment seconds, all as strings.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖订单列表
 */
public class WOrderListResult extends com.valdavia.users.beans.ResultBean {

    /**
     * The nested ResultBean hides the package-level ResultBean by name, so the superclass is named
     * with its full package.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<OrderListBean> list;

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }

        public static class OrderListBean {

            private String orderId;
            private String shopId;
            private String shopName;
            private String shopLogo;
            private String addTime;
            /**
             * Only the first goods name and a count are kept, so any summary line is built from
             * these two fields; the full goods list is not part of this entry.
             */
            private String firstGoodsName;
            private String goodsCount;
            private String totalAmount;
            /**
             * status is a string code, and this class defines no values for it.
             */
            private String status;
            private String isEvaluate;  //1 可评价
            /**
             * The seconds arrive as a string: "125" parsed to 125 gives 2 minutes and 5 seconds,
             * and null or non-numeric text needs handling before parsing.
             */
            private String payRemainTime; //剩余支付秒数

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getFirstGoodsName() {
                return firstGoodsName;
            }

            public void setFirstGoodsName(String firstGoodsName) {
                this.firstGoodsName = firstGoodsName;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsEvaluate() {
                return isEvaluate;
            }

            public void setIsEvaluate(String isEvaluate) {
                this.isEvaluate = isEvaluate;
            }

            public String getPayRemainTime() {
                return payRemainTime;
            }

            public void setPayRemainTime(String payRemainTime) {
                this.payRemainTime = payRemainTime;
            }
        }
    }
}
