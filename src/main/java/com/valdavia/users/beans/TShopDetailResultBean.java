/*
 * Carries one shop's detail as the payload of a ResultBean response. The outer class adds a single
 * result field. The nested TShopDetailBean holds the shop's descriptive text, location, string
 * flags, counts and several lists of related items such as pictures, vouchers, set meals and
 * recommended goods. Nothing is computed: every getter returns its field as stored and every
 * setter replaces it, so a value stays null until it is set.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购店铺详情
 */
public class TShopDetailResultBean extends ResultBean {

    /**
     * Stays null until setResult is called, so a caller reading getResult on an unfilled response
     * gets null rather than an empty bean.
     */
    private TShopDetailBean result;

    public TShopDetailBean getResult() {
        return result;
    }

    public void setResult(TShopDetailBean result) {
        this.result = result;
    }

    /**
     * Declared static, so it can be created on its own without an outer TShopDetailResultBean
     * instance; every member is a plain field with a getter and setter pair.
     */
    public static class TShopDetailBean {

        private String shopName;
        private String shopLogo;
        private String shopAddress;
        /**
         * Latitude and longitude are kept as strings, so any map or distance use has to parse them
         * first and deal with null or non-numeric text.
         */
        private String shopLatitude;
        private String shopLongitude;
        private String specialDesc;
        /**
         * isShow and isCollect are string flags, so a check compares text such as "1" rather than
         * an int, and a null value means the field was never set.
         */
        private String isShow;          //1 有外卖
        /**
         * Counts, prices and the score are strings as well; nothing here parses them or checks
         * their range.
         */
        private String orderCount;
        private String avgPrice;
        private String avgShopScore;
        private String serviceTel;
        private String businessHourDesc;
        private String isCollect;       //1 已收藏
        /**
         * Lists are held by reference: each getter returns the stored list itself and each setter
         * keeps the caller's list, so a change made through either side is seen by the other.
         */
        private List<ShopInfoBean> shopPics;
        private List<String> icons;
        private List<ServiceBean> serviceList;
        /**
         * Vouchers and set meals share the CashMealBean element type, so code that renders one of
         * these lists can take the other.
         */
        private List<CashMealBean> cashCouponList; //代金券
        private List<CashMealBean> setmalList; //套餐
        private List<DiscountBean> discountCheckList; //优惠买单
        private List<RecommendBean> recommendGoodsList;
        private List<LinkBean> linkList;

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

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopLatitude() {
            return shopLatitude;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public String getAvgShopScore() {
            return avgShopScore;
        }

        public void setAvgShopScore(String avgShopScore) {
            this.avgShopScore = avgShopScore;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getBusinessHourDesc() {
            return businessHourDesc;
        }

        public void setBusinessHourDesc(String businessHourDesc) {
            this.businessHourDesc = businessHourDesc;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public List<ShopInfoBean> getShopPics() {
            return shopPics;
        }

        public void setShopPics(List<ShopInfoBean> shopPics) {
            this.shopPics = shopPics;
        }

        public List<String> getIcons() {
            return icons;
        }

        public void setIcons(List<String> icons) {
            this.icons = icons;
        }

        public List<ServiceBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceBean> serviceList) {
            this.serviceList = serviceList;
        }

        /**
         * Returns null, not an empty list, when no vouchers were set, so a caller needs a null
         * check before looping.
         */
        public List<CashMealBean> getCashCouponList() {
            return cashCouponList;
        }

        public void setCashCouponList(List<CashMealBean> cashCouponList) {
            this.cashCouponList = cashCouponList;
        }

        public List<CashMealBean> getSetmalList() {
            return setmalList;
        }

        public void setSetmalList(List<CashMealBean> setmalList) {
            this.setmalList = setmalList;
        }

        public List<DiscountBean> getDiscountCheckList() {
            return discountCheckList;
        }

        public void setDiscountCheckList(List<DiscountBean> discountCheckList) {
            this.discountCheckList = discountCheckList;
        }

        public List<RecommendBean> getRecommendGoodsList() {
            return recommendGoodsList;
        }

        public void setRecommendGoodsList(List<RecommendBean> recommendGoodsList) {
            this.recommendGoodsList = recommendGoodsList;
        }

        public List<LinkBean> getLinkList() {
            return linkList;
        }

        public void setLinkList(List<LinkBean> linkList) {
            this.linkList = linkList;
        }
    }
}
