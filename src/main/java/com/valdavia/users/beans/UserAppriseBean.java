/*
 * Describes one user review together with the shop it belongs to. It holds the reviewer fields,
 * the text, time and score, the shop's reply and reply status, two picture collections, shop
 * summary fields and a list of per-goods reviews. It is a standalone bean rather than a ResultBean
 * subclass, and it does nothing beyond holding values.
 */
package com.valdavia.users.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价
 */
public class UserAppriseBean {

    private String userId;
    private String nickName;
    private String headPortrait;
    private String content;
    private String addTime;
    /**
     * shopScore is a string, so any star or number display has to parse it.
     */
    private String shopScore;
    private String replyContent;        //商家回复
    /**
     * shopStatus is the only int field, so it defaults to 0 when never set, which reads the same
     * as the commented no-reply state.
     */
    private int shopStatus;             //0 商家未回复
    /**
     * pictureList and listPic are declared as ArrayList rather than List, so their setters accept
     * only ArrayList instances; pictureList holds PictureListBean objects while listPic holds
     * plain strings.
     */
    private ArrayList<PictureListBean> pictureList;
    private ArrayList<String> listPic;
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String secondClass;
    /**
     * deliveryType is a string flag, and only the value noted beside it is given a meaning here.
     */
    private String deliveryType;        //1 平台配送
    private String startPrice;
    private String specialDesc;
    /**
     * Goods reviews use the List interface, unlike the two picture fields, and stay null when not
     * set.
     */
    private List<GoodsAppriseBean> list; //商品评价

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

    public ArrayList<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public ArrayList<String> getListPic() {
        return listPic;
    }

    public void setListPic(ArrayList<String> listPic) {
        this.listPic = listPic;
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

    public String getSecondClass() {
        return secondClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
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

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<GoodsAppriseBean> getList() {
        return list;
    }

    public void setList(List<GoodsAppriseBean> list) {
        this.list = list;
    }
}
