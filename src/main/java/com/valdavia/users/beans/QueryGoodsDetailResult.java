/*
 * Wraps the takeaway goods-detail reply. Its result is a GoodsDetailBean, which inherits every
 * field of QueryGoodsListResult.GoodsBean, including its transient cart state, and adds a sales
 * number, a property string and the SKU list. Because it is a GoodsBean, a detail object fits
 * wherever the goods-list code takes one.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖商品详情
 */
public class QueryGoodsDetailResult extends ResultBean {

    private GoodsDetailBean result;

    public GoodsDetailBean getResult() {
        return result;
    }

    public void setResult(GoodsDetailBean result) {
        this.result = result;
    }

    /**
     * 商品详情：列表中的商品字段(QueryGoodsListResult.GoodsBean)加销量、属性和规格
     */
    public static class GoodsDetailBean extends QueryGoodsListResult.GoodsBean {

        private String saleNumber;
        /**
         * For example, "size:L,XL;spice:mild" splits on ';' into two groups, size with L and XL
         * and spice with mild, each split at ':' and then on ','.
         */
        private String propertys;       //属性 组名:值1,值2;组名:值1
        private List<GoodsSkuBean> list; //规格

        public String getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(String saleNumber) {
            this.saleNumber = saleNumber;
        }

        public String getPropertys() {
            return propertys;
        }

        public void setPropertys(String propertys) {
            this.propertys = propertys;
        }

        public List<GoodsSkuBean> getList() {
            return list;
        }

        public void setList(List<GoodsSkuBean> list) {
            this.list = list;
        }

        public static class GoodsSkuBean {

            private String skuId;
            private String skuName;
            /**
             * The price stays a String; convert it before comparing or adding prices.
             */
            private String skuPrice;

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(String skuPrice) {
                this.skuPrice = skuPrice;
            }
        }
    }
}
