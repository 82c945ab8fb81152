/*
 * Models one shop in a group-buy listing: identity, logo, averages, distance and flags as text,
 * plus a list of GoodInfoBean entries for the deals shown under the shop. Nothing is parsed or
 * checked here, so every numeric-looking field arrives and leaves as a String, and any arithmetic
 * or sorting happens in callers. GoodInfoBean is a static nested class, so entries can be built
 * without an outer instance.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购商家
 */
public class GroupListBean {

    private String shopId;
    private String shopName;
    private String shopLogo;
    /**
     * avgPrice and avgScore are strings; compare or sort them only after parsing, because text
     * ordering puts "10" before "9".
     */
    private String avgPrice;
    private String avgScore;
    /**
     * Held as text, so it must be parsed before converting metres to kilometres, e.g. "1500"
     * becomes 1.5.
     */
    private String distince;    //距离，单位米
    private String tradingArea;
    private String specialDesc;
    /**
     * isNew and isTakeAway are String flags, not booleans, so checks compare text rather than test
     * true or false.
     */
    private String isNew;
    private String isTakeAway;
    /**
     * Null when never set; callers that iterate it need a null check.
     */
    private List<GoodInfoBean> goodInfo;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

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

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsTakeAway() {
        return isTakeAway;
    }

    public void setIsTakeAway(String isTakeAway) {
        this.isTakeAway = isTakeAway;
    }

    public List<GoodInfoBean> getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(List<GoodInfoBean> goodInfo) {
        this.goodInfo = goodInfo;
    }

    public static class GoodInfoBean {

        /**
         * Compared as text, e.g. "3".equals(type), which also handles a null type without
         * throwing.
         */
        private String type;    //3 时不显示价格
        private String picture;
        private String price;
        private String faceValue;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
