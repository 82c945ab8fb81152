/*
 * Serializable, so one instance can be placed in an Intent or Bundle between screens. It holds the
 * group-buy id and type, the shop and goods names, a description, a picture and prices, plus an
 * order total and an order id and code that match TCommitBean's two fields.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 团购下单信息（商品详情传给提交订单页）
 */
public class TCommitOrderBean implements Serializable {

    private String tgId;
    private String type;
    private String shopName;
    private String goodName;
    private String goodDesc;
    private String pic;
    /**
     * Price and old price are strings as received, while orderPrice is a double, so convert before
     * comparing or multiplying.
     */
    private String price;
    private String oldPrice;
    /**
     * Stays 0.0 until setOrderPrice is called; double arithmetic can leave long fractions, so
     * format the value before showing it.
     */
    private double orderPrice;          //订单总价
    /**
     * Null until it is set, so a null orderId means no order id has been stored yet.
     */
    private String orderId;
    private String orderCode;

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

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
