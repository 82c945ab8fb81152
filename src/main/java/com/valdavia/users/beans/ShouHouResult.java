/*
 * Order snapshot loaded before an after-sale request. The status fields come from ResultBean, and
 * the payload gives the shop logo and name, the order amount, the freight and the purchased goods.
 * Each goods entry carries two identifiers along with its display name and spec text.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 申请售后时的订单信息
 */
public class ShouHouResult extends ResultBean {

    private ShouhouBean result;

    public ShouhouBean getResult() {
        return result;
    }

    public void setResult(ShouhouBean result) {
        this.result = result;
    }

    public static class ShouhouBean {

        private String shopLogo;
        private String shopName;
        /**
         * Amounts are strings as they were sent; convert them, for instance with BigDecimal,
         * before adding the freight to the order amount, so that no binary rounding creeps in.
         */
        private String orderAmount;
        private String freight;
        /**
         * Null when the reply omits it, so check before iterating.
         */
        private List<GoodsBean> goods;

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

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean {

            /**
             * Ids and display text are separate strings here and none is derived from another, so
             * each one must be set on its own.
             */
            private String goodId;
            private String goodName;
            private String skuId;
            private String spec;

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getGoodName() {
                return goodName;
            }

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }
        }
    }
}
