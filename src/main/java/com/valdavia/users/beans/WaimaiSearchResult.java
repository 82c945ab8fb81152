/*
 * Holds search results as a response payload split into three lists. oneList and threeList use
 * ShopListBean entries, while twoList uses TwoListBean entries that add a goodList of matching
 * GoodListBean items for each shop. An int count and an outLogo string sit beside the lists. The
 * outer class and the nested ResultBean only hold what they are given.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖搜索结果
 */
public class WaimaiSearchResult extends com.valdavia.users.beans.ResultBean {

    /**
     * The nested ResultBean hides the package-level ResultBean, which is why the superclass is
     * written with its full package name.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * oneList and threeList share ShopListBean, so the same row code can show both, while
         * twoList needs its own TwoListBean handling.
         */
        private List<ShopListBean> oneList; //匹配的商家
        private List<TwoListBean> twoList; //含匹配商品的商家
        private List<ShopListBean> threeList; //推荐商家
        /**
         * outCount is an int, so it reads 0 when the field was never set, the same as a true zero
         * count.
         */
        private int outCount;           //配送范围外的数量
        /**
         * outLogo is a single string kept next to outCount, and no link between them is enforced
         * here.
         */
        private String outLogo;

        public List<ShopListBean> getOneList() {
            return oneList;
        }

        public void setOneList(List<ShopListBean> oneList) {
            this.oneList = oneList;
        }

        public List<TwoListBean> getTwoList() {
            return twoList;
        }

        public void setTwoList(List<TwoListBean> twoList) {
            this.twoList = twoList;
        }

        public List<ShopListBean> getThreeList() {
            return threeList;
        }

        public void setThreeList(List<ShopListBean> threeList) {
            this.threeList = threeList;
        }

        public int getOutCount() {
            return outCount;
        }

        public void setOutCount(int outCount) {
            this.outCount = outCount;
        }

        public String getOutLogo() {
            return outLogo;
        }

        public void setOutLogo(String outLogo) {
            this.outLogo = outLogo;
        }

        /**
         * TwoListBean is its own type with shop fields and a goods list, not a ShopListBean, so
         * code written for the other two lists does not accept it.
         */
        public static class TwoListBean {

            private String shopId;
            private String shopName;
            private String logo;
            /**
             * freight, avgShopScore, startPrice and distince are strings, so sorting shops by
             * distance needs each value parsed; text order would put "10" before "9".
             */
            private String freight;
            private String deliveryType;
            private String avgShopScore;
            private String startPrice;
            private String distince;
            /**
             * goodList stays null until set, and it is returned as the same list object that was
             * stored.
             */
            private List<GoodListBean> goodList;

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

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(String deliveryType) {
                this.deliveryType = deliveryType;
            }

            public String getAvgShopScore() {
                return avgShopScore;
            }

            public void setAvgShopScore(String avgShopScore) {
                this.avgShopScore = avgShopScore;
            }

            public String getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(String startPrice) {
                this.startPrice = startPrice;
            }

            public String getDistince() {
                return distince;
            }

            public void setDistince(String distince) {
                this.distince = distince;
            }

            public List<GoodListBean> getGoodList() {
                return goodList;
            }

            public void setGoodList(List<GoodListBean> goodList) {
                this.goodList = goodList;
            }

            /**
             * GoodListBean holds one matching goods item (name, picture, price and sale count),
             * all strings, with no parsing done here.
             */
            public static class GoodListBean {

                private String goodName;
                private String goodPicture;
                private String goodPrice;
                private String goodSaleNumber;

                public String getGoodName() {
                    return goodName;
                }

                public void setGoodName(String goodName) {
                    this.goodName = goodName;
                }

                public String getGoodPicture() {
                    return goodPicture;
                }

                public void setGoodPicture(String goodPicture) {
                    this.goodPicture = goodPicture;
                }

                public String getGoodPrice() {
                    return goodPrice;
                }

                public void setGoodPrice(String goodPrice) {
                    this.goodPrice = goodPrice;
                }

                public String getGoodSaleNumber() {
                    return goodSaleNumber;
                }

                public void setGoodSaleNumber(String goodSaleNumber) {
                    this.goodSaleNumber = goodSaleNumber;
                }
            }
        }
    }
}
