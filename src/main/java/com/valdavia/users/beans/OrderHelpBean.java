/*
 * Adds the related order id and a shop-type code to the six inherited MessageBean fields, so one
 * object carries both the message text and the record it points to.
 */
package com.valdavia.users.beans;

/**
 * 订单助手消息（标题、内容、时间同消息列表的消息）
 */
public class OrderHelpBean extends MessageBean {

    private String relationId;          //关联的订单id
    private String shopType;            //3 外卖订单 4 团购订单 5 外卖评价 6 团购评价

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
