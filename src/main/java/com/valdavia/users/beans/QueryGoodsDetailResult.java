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

    public static class GoodsDetailBean {

        private String shopId;
        private String goodsId;
        private String name;
        private String picture;
        private String description;
        private String price;
        private String discountPrice;   //折扣价，空为无折扣
        private String boxPrice;        //餐盒费
        private int limitedNumber;      //折扣限购份数
        private int isSaleTime;         //1 在可售时间内
        private String saleNumber;
        private String saleTime;
        private String saleWeek;        //可售星期，逗号分隔 1-7
        private String propertys;       //属性 组名:值1,值2;组名:值1
        private List<GoodsSkuBean> list; //规格

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
        }

        public int getLimitedNumber() {
            return limitedNumber;
        }

        public void setLimitedNumber(int limitedNumber) {
            this.limitedNumber = limitedNumber;
        }

        public int getIsSaleTime() {
            return isSaleTime;
        }

        public void setIsSaleTime(int isSaleTime) {
            this.isSaleTime = isSaleTime;
        }

        public String getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(String saleNumber) {
            this.saleNumber = saleNumber;
        }

        public String getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(String saleTime) {
            this.saleTime = saleTime;
        }

        public String getSaleWeek() {
            return saleWeek;
        }

        public void setSaleWeek(String saleWeek) {
            this.saleWeek = saleWeek;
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
