/*
 * Group-buy product detail reply: ResultBean status, then one large payload describing the offer,
 * its shop and several attached lists. The scalar fields give the id, type, names, text, images,
 * prices, sales, score, collect flag, phone, address and shop coordinates, all as strings. Two
 * lists share the CashMealBean element type, and further lists carry tips, package contents,
 * pictures and links.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购商品（套餐/代金券）详情
 */
public class TGoodDetailResultBean extends ResultBean {

    private TGoodDetailBean result;

    public TGoodDetailBean getResult() {
        return result;
    }

    public void setResult(TGoodDetailBean result) {
        this.result = result;
    }

    public static class TGoodDetailBean {

        /**
         * tgId and type have namesakes in TCommitOrderBean.
         */
        private String tgId;
        /**
         * Compare with "1".equals(type) or "2".equals(type); a null type matches neither case.
         */
        private String type;            //1 套餐 2 代金券
        private String goodsName;
        private String specialDesc;
        private String introduction;
        /**
         * pic is a single picture string, while gPic packs several pictures into one
         * comma-separated string that must be split before use.
         */
        private String pic;
        private String gPic;            //商品图，逗号分隔
        /**
         * Prices, sales and score arrive as text; parse them before doing arithmetic or sorting,
         * and expect null if the reply omits one.
         */
        private String price;
        private String oldPrice;
        private String sale;
        private String score;
        /**
         * Use "1".equals(isCollect) to test the collected state; that form also treats null as not
         * collected.
         */
        private String isCollect;       //1 已收藏
        private String phone;
        private String shopName;
        private String address;
        /**
         * The coordinates are strings, so Double.parseDouble is needed before any map or distance
         * use; it throws NullPointerException on null and NumberFormatException on text that is
         * not a number.
         */
        private String shopLatitude;
        private String shopLongitude;
        /**
         * cList and tList share CashMealBean as their element type, so code written for one list
         * works on the other.
         */
        private List<CashMealBean> cList; //代金券
        private List<CashMealBean> tList; //套餐
        private List<BuyTipBean> bList; //购买须知
        /**
         * Each list field stays null when the reply omits it; check before iterating.
         */
        private List<TaoCanListbean> gList; //套餐内容
        private List<PicBean> plist;
        private List<LinkBean> linkList;

        public String getTgId() {
            return tgId;
        }

        public void setTgId(String tgId) {
            this.tgId = tgId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGPic() {
            return gPic;
        }

        public void setGPic(String gPic) {
            this.gPic = gPic;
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

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this
         * object.
         */
        public List<CashMealBean> getCList() {
            return cList;
        }

        public void setCList(List<CashMealBean> cList) {
            this.cList = cList;
        }

        public List<CashMealBean> getTList() {
            return tList;
        }

        public void setTList(List<CashMealBean> tList) {
            this.tList = tList;
        }

        public List<BuyTipBean> getBList() {
            return bList;
        }

        public void setBList(List<BuyTipBean> bList) {
            this.bList = bList;
        }

        public List<TaoCanListbean> getGList() {
            return gList;
        }

        public void setGList(List<TaoCanListbean> gList) {
            this.gList = gList;
        }

        public List<PicBean> getPlist() {
            return plist;
        }

        public void setPlist(List<PicBean> plist) {
            this.plist = plist;
        }

        public List<LinkBean> getLinkList() {
            return linkList;
        }

        public void setLinkList(List<LinkBean> linkList) {
            this.linkList = linkList;
        }
    }
}
