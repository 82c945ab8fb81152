package com.valdavia.users.beans;

/**
 * 订单助手消息
 */
public class OrderHelpBean {

    private String title;
    private String content;
    private String sendTime;
    private String relationId;          //关联的订单id
    private String shopType;            //3 外卖订单 4 团购订单 5 外卖评价 6 团购评价

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}
