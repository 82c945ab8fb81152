/*
 * Holds the goods summary shown when submitting a group-buy order: ids, shop and goods names,
 * picture, note, prices and quantity. These sit nested under result beside the parent's status
 * fields.
 */
package com.valdavia.users.beans;

/**
 * 团购提交订单详情
 */
public class CommitDetailBean extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * This nested name hides the top-level ResultBean, which is why the parent class is written
     * with its full name.
     */
    public static class ResultBean {

        private String goodsId;
        private String goodsType;
        private String shopName;
        private String goodsName;
        private String picture;
        private String specialDesc;
        /**
         * Both prices are text and must be parsed before arithmetic; for example, price 19.9 with
         * quantity 2 gives 39.8.
         */
        private String price;
        private String originalPrice;
        /**
         * A primitive int, so an unset quantity reads 0 rather than null and cannot be told apart
         * from an explicit 0.
         */
        private int quantity;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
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

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
