/*
 * One of the user's group-buy reviews. It holds the reviewer's id, nickname and avatar, the review
 * text, time and score, and the shop's reply with its status flag. It also holds the shop's id,
 * name and logo, a special description, and the attached pictures. It does not extend ResultBean;
 * lists of these arrive inside TAppriseReturnBean.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 我的团购评价
 */
public class TAppriseBean {

    private String userId;
    private String nickName;
    private String headPortrait;
    private String content;
    private String addTime;
    /**
     * The score and time are strings as sent; parse shopScore before using it as a number, for
     * example in a rating bar.
     */
    private String shopScore;
    private String replyContent;        //商家回复
    /**
     * An int, so it reads 0 when the field is missing or never set, the same as the not-replied
     * value; check shopStatus before showing replyContent.
     */
    private int shopStatus;             //0 商家未回复
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String specialDesc;
    /**
     * Null when the review lists no pictures; each item wraps one picture string.
     */
    private List<PictureListBean> pictureList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getShopScore() {
        return shopScore;
    }

    public void setShopScore(String shopScore) {
        this.shopScore = shopScore;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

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

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public static class PictureListBean {

        /**
         * The only member of each picture item; each wrapper object mirrors one element of the
         * pictureList array.
         */
        private String picture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
