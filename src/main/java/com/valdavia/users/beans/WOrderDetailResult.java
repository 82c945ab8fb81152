/*
 * Holds the full detail of one delivery order as a response payload. The outer class adds a result
 * field. WOrderDetailBean carries the order's identity and status, payment data, amounts, shop
 * contacts, the cnee fields, delivery timing and mode, rider data, and refund, review and
 * after-sale state, plus a list of ordered goods and a list of applied activities. Every value,
 * amounts included, is a string, and nothing here computes or checks a value.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖订单详情
 */
public class WOrderDetailResult extends ResultBean {

    /**
     * Stays null until setResult runs, so a caller reading getResult on an unfilled response has
     * to expect null.
     */
    private WOrderDetailBean result;

    public WOrderDetailBean getResult() {
        return result;
    }

    public void setResult(WOrderDetailBean result) {
        this.result = result;
    }

    public static class WOrderDetailBean {

        /**
         * orderId and orderCode are separate strings, and the class keeps both without relating
         * them.
         */
        private String orderId;
        private String orderCode;
        /**
         * orderStatus is a string code, and this class defines no values for it.
         */
        private String orderStatus;
        private String addTime;
        private String payWay;          //1 支付宝 2 微信
        /**
         * payRemainTime is a string, so a countdown built on it has to parse it first and deal
         * with null.
         */
        private String payRemainTime;
        /**
         * totalAmount, freight and boxPrice are separate strings, so any sum built from them needs
         * each one parsed: freight "3.00" plus boxPrice "1.50" gives 4.50 only after converting
         * both, since string concatenation would give "3.001.50".
         */
        private String totalAmount;
        private String freight;
        private String boxPrice;
        private String shopId;
        private String shopName;
        private String shopLogo;
        /**
         * shopTel and serviceTel are two distinct numbers held side by side.
         */
        private String shopTel;
        private String serviceTel;
        private String cneeName;
        private String cneeTel;
        private String cneeAddress;
        /**
         * selectTime, isFastest and isToday are three separate strings, and nothing here keeps
         * them consistent with each other.
         */
        private String selectTime;
        private String isFastest;       //1 尽快送达
        private String isToday;
        /**
         * dispatchMode is a string; the rider fields below do not depend on it in this class and
         * stay null until set.
         */
        private String dispatchMode;    //1 平台配送 2 商家自送
        private String riderId;
        private String riderName;
        private String riderTel;
        private String refundReason;
        private String isEvaluate;
        /**
         * isAfterSale uses "-1" and "0" as its note shows, so it cannot be read as a plain 0/1
         * flag; null means it was never set.
         */
        private String isAfterSale;     //-1 售后中 0 申请过售后
        /**
         * goods and activities are held by reference and may be null; the getters return the same
         * list objects that were set.
         */
        private List<WOrderGoodsBean> goods;
        private List<WOrderActivityBean> activities;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayRemainTime() {
            return payRemainTime;
        }

        public void setPayRemainTime(String payRemainTime) {
            this.payRemainTime = payRemainTime;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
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

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getCneeName() {
            return cneeName;
        }

        public void setCneeName(String cneeName) {
            this.cneeName = cneeName;
        }

        public String getCneeTel() {
            return cneeTel;
        }

        public void setCneeTel(String cneeTel) {
            this.cneeTel = cneeTel;
        }

        public String getCneeAddress() {
            return cneeAddress;
        }

        public void setCneeAddress(String cneeAddress) {
            this.cneeAddress = cneeAddress;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }

        public String getIsFastest() {
            return isFastest;
        }

        public void setIsFastest(String isFastest) {
            this.isFastest = isFastest;
        }

        public String getIsToday() {
            return isToday;
        }

        public void setIsToday(String isToday) {
            this.isToday = isToday;
        }

        public String getDispatchMode() {
            return dispatchMode;
        }

        public void setDispatchMode(String dispatchMode) {
            this.dispatchMode = dispatchMode;
        }

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        public String getRiderName() {
            return riderName;
        }

        public void setRiderName(String riderName) {
            this.riderName = riderName;
        }

        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public String getIsAfterSale() {
            return isAfterSale;
        }

        public void setIsAfterSale(String isAfterSale) {
            this.isAfterSale = isAfterSale;
        }

        /**
         * Returns the stored list, so changes made to it alter this bean.
         */
        public List<WOrderGoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<WOrderGoodsBean> goods) {
            this.goods = goods;
        }

        public List<WOrderActivityBean> getActivities() {
            return activities;
        }

        public void setActivities(List<WOrderActivityBean> activities) {
            this.activities = activities;
        }

        /**
         * One ordered line. Quantity and price are strings, so quantity "2" and price "8.5" give a
         * line total of 17 only after both are parsed.
         */
        public static class WOrderGoodsBean {

            private String goodsName;
            private String quantity;
            private String price;
            /**
             * price and originalPrice sit side by side, and no check here keeps price at or below
             * originalPrice.
             */
            private String originalPrice;
            private String spec;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }
        }

        /**
         * One activity applied to the order: its type, an icon, a detail text and the discount
         * amount, all strings.
         */
        public static class WOrderActivityBean {

            private String activityType;
            private String icon;
            private String discountDetails;
            /**
             * discountAmount is a string, so a total built from several activities needs each
             * amount parsed first.
             */
            private String discountAmount;

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDiscountDetails() {
                return discountDetails;
            }

            public void setDiscountDetails(String discountDetails) {
                this.discountDetails = discountDetails;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }
        }
    }
}
