/*
 * Models the response for one takeout shop's details: the inherited result fields plus a single
 * nested WaimaiShopInfoBean under result. That bean carries the shop's name, location, delivery
 * prices, open and status flags, discount icons, photos and up to three contact numbers. Every
 * field is a plain value with a getter and setter and no checks, so anything not set stays null,
 * or 0 for the int. Lists are held by reference, and callers read and change the same instances
 * the bean stores.
 */
package com.valdavia.users.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖店铺信息
 */
public class WaimaiShopInfoResult extends ResultBean {

    /**
     * Holds the payload; it is null until setResult is called, so callers must check it before
     * reading shop fields.
     */
    private WaimaiShopInfoBean result;

    public WaimaiShopInfoBean getResult() {
        return result;
    }

    public void setResult(WaimaiShopInfoBean result) {
        this.result = result;
    }

    /**
     * Implements Serializable, as does its nested DiscountIconBean, so the bean can be serialized
     * only while every list it holds at runtime is also serializable. The declared ArrayList is; a
     * List field depends on the instance assigned.
     */
    public static class WaimaiShopInfoBean implements Serializable {

        private String shopName;
        private String logo;
        private String notice;
        private String shopAddress;
        /**
         * Latitude and longitude are kept as strings, so they must be parsed before any distance
         * or map math, and parsing fails on null or empty text.
         */
        private String latitude;
        private String longitude;
        /**
         * This is the only int flag; the status flags below are strings. It defaults to 0, which
         * differs from the value 1 until a setter or parser assigns it.
         */
        private int isCollection;       //1 已收藏
        /**
         * The icon list may be null or empty, and its entries are shown in the order the list
         * holds them.
         */
        private List<DiscountIconBean> icons;
        /**
         * Freight and the start price are text, not numbers, so sums or comparisons need parsing
         * first.
         */
        private String freight;
        private String startPrice;
        private String deliveryType;
        /**
         * Compare these status strings with equals, for example "2".equals(getPlatformStatus());
         * == on strings tests identity and may miss a matching value.
         */
        private String platformStatus;  //2 冻结
        private String businessStatus;  //0 歇业
        private String isInBusiness;    //1 营业时间内
        private String busTime;
        private String businessWeek;
        private String businessHours;
        /**
         * With a value of "30,5;50,10", splitting on ';' gives two tiers, and splitting each tier
         * on ',' yields a threshold of 30 with a reduction of 5, then a threshold of 50 with a
         * reduction of 10.
         */
        private String actiDiscountDetail; //满减 满,减;满,减
        /**
         * These photos come as a list, while the store, kitchen and hall photos below are single
         * strings.
         */
        private ArrayList<String> bussPics; //资质
        private String storePics;
        private String kitchenPics;
        private String hallPics;
        /**
         * Any of the three numbers may be null or empty.
         */
        private String linkmanTel;
        private String linkmanTel2;
        private String linkmanTel3;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this bean.
         */
        public List<DiscountIconBean> getIcons() {
            return icons;
        }

        public void setIcons(List<DiscountIconBean> icons) {
            this.icons = icons;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getPlatformStatus() {
            return platformStatus;
        }

        public void setPlatformStatus(String platformStatus) {
            this.platformStatus = platformStatus;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getIsInBusiness() {
            return isInBusiness;
        }

        public void setIsInBusiness(String isInBusiness) {
            this.isInBusiness = isInBusiness;
        }

        public String getBusTime() {
            return busTime;
        }

        public void setBusTime(String busTime) {
            this.busTime = busTime;
        }

        public String getBusinessWeek() {
            return businessWeek;
        }

        public void setBusinessWeek(String businessWeek) {
            this.businessWeek = businessWeek;
        }

        public String getBusinessHours() {
            return businessHours;
        }

        public void setBusinessHours(String businessHours) {
            this.businessHours = businessHours;
        }

        public String getActiDiscountDetail() {
            return actiDiscountDetail;
        }

        public void setActiDiscountDetail(String actiDiscountDetail) {
            this.actiDiscountDetail = actiDiscountDetail;
        }

        public ArrayList<String> getBussPics() {
            return bussPics;
        }

        public void setBussPics(ArrayList<String> bussPics) {
            this.bussPics = bussPics;
        }

        public String getStorePics() {
            return storePics;
        }

        public void setStorePics(String storePics) {
            this.storePics = storePics;
        }

        public String getKitchenPics() {
            return kitchenPics;
        }

        public void setKitchenPics(String kitchenPics) {
            this.kitchenPics = kitchenPics;
        }

        public String getHallPics() {
            return hallPics;
        }

        public void setHallPics(String hallPics) {
            this.hallPics = hallPics;
        }

        public String getLinkmanTel() {
            return linkmanTel;
        }

        public void setLinkmanTel(String linkmanTel) {
            this.linkmanTel = linkmanTel;
        }

        public String getLinkmanTel2() {
            return linkmanTel2;
        }

        public void setLinkmanTel2(String linkmanTel2) {
            this.linkmanTel2 = linkmanTel2;
        }

        public String getLinkmanTel3() {
            return linkmanTel3;
        }

        public void setLinkmanTel3(String linkmanTel3) {
            this.linkmanTel3 = linkmanTel3;
        }

        /**
         * Pairs an icon string with its content text for one discount entry in the icons list.
         */
        public static class DiscountIconBean implements Serializable {

            private String icon;
            private String content;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
