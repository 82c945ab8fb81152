/*
 * Plain data holder for one shop's listing. It has a set of string fields with matching getters
 * and setters, plus a list of activity entries held in the inner ActivityListBean class. Nothing
 * is validated or converted: every value, numeric-looking ones included, is stored and returned as
 * given, and any field not set stays null. Both classes are Serializable, and WSearchResult groups
 * these beans into its lists.
 */
package com.valdavia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change will no longer load.
 */
public class ShopListBean implements Serializable {

    /**
     * shopId : 1
     * shopName : 店铺名称
     * logo : 图片
     * businessHours : 09:30-12:00
     * deliveryType : 商家配送
     * startPrice : 99
     * freight : 0.00
     * distince : 0.00
     * businessStatus : 1
     * isInBusiness : 0
     * startSend : 6元起送
     * iconList : [{"content":"描述文字描述文字描述文字描述文字描述文字描述文字描描述文字描述文字描","actId":1,"icon":"图片"},{"content":"描述文字描述文字描述文字描述文字描述文字描述文字描描述文字描述文字描","actId":2,"icon":"图片"}]
     * sellCount : 1000份商品已售完
     * avgShopScore : 4.5
     * isInArea : 0是 1 不是
     */

    private String shopId;
    private String shopName;
    private String logo;
    private String businessHours;
    private String deliveryType;
    /**
     * Kept as text, as are freight, distince and avgShopScore, so callers must parse them. The
     * sample freight "0.00" keeps its two decimals only because it is never turned into a number
     * here.
     */
    private String startPrice;
    private String freight;
    private String distince;
    private String businessStatus;
    private String isInBusiness;
    private String startSend;
    private String sellCount;
    private String avgShopScore;
    private String isInArea;           //是否在配送范围内
    /**
     * Null until setIconList is called. The getter hands back this same list object, so edits made
     * through it change this bean.
     */
    private List<ActivityListBean> iconList;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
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

    public String getStartSend() {
        return startSend;
    }

    public void setStartSend(String startSend) {
        this.startSend = startSend;
    }

    public List<ActivityListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<ActivityListBean> iconList) {
        this.iconList = iconList;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public String getAvgShopScore() {
        return avgShopScore;
    }

    public void setAvgShopScore(String avgShopScore) {
        this.avgShopScore = avgShopScore;
    }

    public String getIsInArea() {
        return isInArea;
    }

    public void setIsInArea(String isInArea) {
        this.isInArea = isInArea;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to the ShopListBean that
     * created it. It must be built as shop.new ActivityListBean(), and serializing one also writes
     * out its enclosing shop.
     */
    public class ActivityListBean implements Serializable {
//        {"content":"描述文字描述文字描述文字描述文字描述文字描述文字描描述文字描述文字描","actId":1,"icon":"图片"}
        private String actId;
        private String icon;
        private String content;
        /**
         * activityType and discountDetail do not appear in the sample entry above, so they stay
         * null unless the source data carries them.
         */
        private String activityType;
        private String discountDetail;

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getDiscountDetail() {
            return discountDetail;
        }

        public void setDiscountDetail(String discountDetail) {
            this.discountDetail = discountDetail;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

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
