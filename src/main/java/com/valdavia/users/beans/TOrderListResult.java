/*
 * Group-buy order list reply: ResultBean status, then a payload whose list holds one item per
 * order. Each item carries the shop logo and name, the goods type, and a sub-type with its detail
 * text for discount payments. It also carries the goods name, quantity, original price, total
 * amount and status, all as strings.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购订单列表
 */
public class TOrderListResult extends com.valdavia.users.beans.ResultBean {

    /**
     * Plain ResultBean here names the nested payload class; the base type is written with its full
     * package name in the header.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null when the reply omits the list; check before iterating.
         */
        private List<TOrderItemBean> list;

        public List<TOrderItemBean> getList() {
            return list;
        }

        public void setList(List<TOrderItemBean> list) {
            this.list = list;
        }

        public static class TOrderItemBean {

            private String orderId;
            private String shopLogo;
            private String shopName;
            /**
             * These are string codes, so compare with "1".equals(goodsType) and the like; null
             * matches no case.
             */
            private String goodsType;   //1 套餐 2 代金券 3 优惠买单
            /**
             * Read gtype and gdetail only for the discount-payment type named in the comment
             * above; the other types give them no stated meaning.
             */
            private String gtype;       //优惠买单：1 折扣 2 满减
            private String gdetail;
            private String goodsName;
            /**
             * Parse the quantity and both amounts before multiplying or comparing them; a
             * malformed value makes Integer.parseInt or Double.parseDouble throw
             * NumberFormatException.
             */
            private String quantity;
            private String originalPrice;
            private String totalAmount;
            /**
             * Kept as a raw string code; compare it with equals, not ==, because == checks object
             * identity rather than content.
             */
            private String status;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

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

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getGtype() {
                return gtype;
            }

            public void setGtype(String gtype) {
                this.gtype = gtype;
            }

            public String getGdetail() {
                return gdetail;
            }

            public void setGdetail(String gdetail) {
                this.gdetail = gdetail;
            }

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

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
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
        }
    }
}
