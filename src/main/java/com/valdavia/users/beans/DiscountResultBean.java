/*
 * Holds a discount response: the part inherited from the package's ResultBean plus a nested
 * ResultBean payload with order code, shop name and logo, discount type, content and limit, and
 * the original, paid and non-discounted amounts, all as strings. Values go in through setters and
 * come back unchanged; nothing is computed.
 */
package com.valdavia.users.beans;

public class DiscountResultBean extends com.valdavia.users.beans.ResultBean {

    /**
     * Inside this class the simple name ResultBean means the nested class below, not the
     * superclass, so this field holds the nested payload type.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested and sharing its name with the superclass, so code outside must write
     * DiscountResultBean.ResultBean to reach this type; it needs no enclosing instance.
     */
    public static class ResultBean {

        private String orderCode;
        private String shopName;
        /**
         * Amounts are strings like every field here, so an unset value reads as null rather than
         * 0.
         */
        private String discountAmount;
        private String discountContent;
        private String discountType;
        private String payAmount;
        private String originalPrice;
        private String discountLimit;
        private String noDisAmount;
        private String shopLogo;

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public String getDiscountContent() {
            return discountContent;
        }

        public void setDiscountContent(String discountContent) {
            this.discountContent = discountContent;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getDiscountLimit() {
            return discountLimit;
        }

        public void setDiscountLimit(String discountLimit) {
            this.discountLimit = discountLimit;
        }

        public String getNoDisAmount() {
            return noDisAmount;
        }

        public void setNoDisAmount(String noDisAmount) {
            this.noDisAmount = noDisAmount;
        }
    }
}
