/*
 * Models the takeaway shop's menu reply: result.list holds TypeBean categories, each with a
 * goodsList of GoodsBean. Besides the reply fields, both types carry cart counts. GoodsBean also
 * has transient fields that point an item back to its category, flag a hot-sale replacement and
 * cache a styled price. Those fields start as null or false and change only through their setters,
 * so readers must handle the unset case.
 */
package com.valdavia.users.beans;

import android.text.SpannableString;

import java.util.List;

/**
 * 外卖店铺的商品分类及商品
 */
public class QueryGoodsListResult extends ResultBean {

    private GoodsListBean result;

    public GoodsListBean getResult() {
        return result;
    }

    public void setResult(GoodsListBean result) {
        this.result = result;
    }

    public static class GoodsListBean {

        private List<TypeBean> list;

        public List<TypeBean> getList() {
            return list;
        }

        public void setList(List<TypeBean> list) {
            this.list = list;
        }
    }

    /**
     * One menu category; its count is an int that starts at 0 and changes only via setCount.
     */
    public static class TypeBean {

        /**
         * A String, so check the special ids with equals("0") or equals("-1"), not with ==.
         */
        private String typeId;          //0 热销 -1 折扣
        private String name;
        private List<GoodsBean> goodsList;
        /**
         * Not derived from goodsList. For example, it stays 2 after one item's count goes from 1
         * to 3, until setCount is called.
         */
        private int count;              //购物车中该分类的商品数

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One menu item. Prices and amounts are Strings as given, while the limit, the flags and the
     * cart count are ints that stay 0 when never set.
     */
    public static class GoodsBean {

        private String shopId;
        private String goodsId;
        private String name;
        private String picture;
        private String description;
        private String saleNum;
        private String rate;            //好评率
        private String price;
        /**
         * discountPrice and discountAmount are separate strings; nothing here derives one from
         * price and the other.
         */
        private String discountPrice;
        private String discountAmount;
        private int limitedNumber;
        private String unit;
        private String boxPrice;
        /**
         * An unset flag reads as 0, not the 1 that marks the sale time.
         */
        private int isSaleTime;         //1 在可售时间内
        /**
         * Test for 1 or 0 explicitly; a value that was never set is also 0.
         */
        private int isShow;             //1 选规格 0 加减
        private int isRecommend;        //1 热销
        private String saleTime;
        private String saleWeek;
        /**
         * Cart quantity for this item; it changes only via setCount and is independent of the
         * TypeBean count.
         */
        private int count;              //购物车中的数量
        /**
         * Transient, so serializers that honor the modifier skip it; it is false until
         * setHotSaleReplaced(true).
         */
        private transient boolean hotSaleReplaced;
        /**
         * Link back to the owning category; transient keeps serialization from following it into
         * that category and its goodsList; null until setParentType.
         */
        private transient TypeBean parentType;
        /**
         * Cached styled price, an Android text type; it is null until setSpanPrice, and setPrice
         * or setDiscountPrice leave it unchanged.
         */
        private transient SpannableString spanPrice;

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

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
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

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getLimitedNumber() {
            return limitedNumber;
        }

        public void setLimitedNumber(int limitedNumber) {
            this.limitedNumber = limitedNumber;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
        }

        public int getIsSaleTime() {
            return isSaleTime;
        }

        public void setIsSaleTime(int isSaleTime) {
            this.isSaleTime = isSaleTime;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isHotSaleReplaced() {
            return hotSaleReplaced;
        }

        public void setHotSaleReplaced(boolean hotSaleReplaced) {
            this.hotSaleReplaced = hotSaleReplaced;
        }

        public TypeBean getParentType() {
            return parentType;
        }

        public void setParentType(TypeBean parentType) {
            this.parentType = parentType;
        }

        public SpannableString getSpanPrice() {
            return spanPrice;
        }

        public void setSpanPrice(SpannableString spanPrice) {
            this.spanPrice = spanPrice;
        }
    }
}
