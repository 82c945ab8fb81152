/*
 * Holds a shop listing as nested plain objects. The top level wraps a ResultBean, which holds a
 * list of ListBean shops, and each shop has its own list of CashCouponListBean offers. Every leaf
 * value, prices and scores included, is stored as a String. Every accessor only reads or writes
 * its field, with no checks or conversion.
 */
package com.valdavia.users.adapters;

import java.util.List;

/**
 * 收藏的团购商家列表
 */
public class MyGroupCollectBean extends com.valdavia.users.beans.ResultBean {

    /**
     * This stays null until set, so callers must check it before reading the list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Inside this class the simple name ResultBean means this nested class, which is why the
     * superclass is written with its full package name.
     */
    public static class ResultBean {

        /**
         * The list may be null as well as empty.
         */
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so edits made through it reach this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One shop entry. avgPrice and avgShopScore are text, so any numeric use needs parsing by
         * the caller.
         */
        public static class ListBean {

            private String shopId;
            private String shopName;
            private String logo;
            private String avgPrice;
            private String avgShopScore;
            private String distince;
            private String tradingArea;
            private String specialDesc;
            /**
             * The per-shop offer list, which is null when unset.
             */
            private List<CashCouponListBean> cashCouponList;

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

            /**
             * Returns the stored list itself, so changes made through it show in this shop entry;
             * it is null when unset.
             */
            public List<CashCouponListBean> getCashCouponList() {
                return cashCouponList;
            }

            public void setCashCouponList(List<CashCouponListBean> cashCouponList) {
                this.cashCouponList = cashCouponList;
            }

            /**
             * One offer of a shop. Its type code is a String, so checks against values such as 3
             * must compare strings.
             */
            public static class CashCouponListBean {

                private String type;    //3 优惠买单
                private String icon;
                /**
                 * price and oldPrice are both strings, so any discount arithmetic needs them
                 * parsed first.
                 */
                private String price;
                private String oldPrice;
                private String goodsName;
                private String desc;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getOldPrice() {
                    return oldPrice;
                }

                public void setOldPrice(String oldPrice) {
                    this.oldPrice = oldPrice;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }
    }
}
