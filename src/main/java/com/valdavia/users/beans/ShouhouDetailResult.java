/*
 * After-sale detail reply: the status fields come from ResultBean, followed by one payload with
 * the shop header, the money figures, a review status and the returned goods. Four amounts sit
 * side by side as text: the order total, the refund amount, the actual refund and the freight.
 * Each goods entry shows a name, a spec and an after-sale description for that item.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 售后详情
 */
public class ShouhouDetailResult extends ResultBean {

    private ShouhouDetailBean result;

    public ShouhouDetailBean getResult() {
        return result;
    }

    public void setResult(ShouhouDetailBean result) {
        this.result = result;
    }

    public static class ShouhouDetailBean {

        private String shopLogo;
        private String shopName;
        private String orderAmount;
        /**
         * The two refund fields are stored independently; nothing here computes actualAmount from
         * refundAmount or checks one against the other.
         */
        private String refundAmount;
        private String actualAmount;    //实际退款
        private String freight;
        /**
         * The status is a string, so compare with "1".equals(refundStatus) and the like; that form
         * also returns false, rather than throwing, when the value is null.
         */
        private String refundStatus;    //1 审核中 2 拒绝 3 同意
        /**
         * Null when the reply omits it, so check before iterating.
         */
        private List<ShouhouDetailGoodsBean> goods;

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

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public List<ShouhouDetailGoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<ShouhouDetailGoodsBean> goods) {
            this.goods = goods;
        }

        public static class ShouhouDetailGoodsBean {

            private String goodName;
            private String spec;
            /**
             * Free text for this one item, kept separate from the order-level figures above.
             */
            private String aftersaleDescription;

            public String getGoodName() {
                return goodName;
            }

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getAftersaleDescription() {
                return aftersaleDescription;
            }

            public void setAftersaleDescription(String aftersaleDescription) {
                this.aftersaleDescription = aftersaleDescription;
            }
        }
    }
}
