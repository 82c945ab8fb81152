/*
 * Holds two text values, an id and a goods name, for one discount-payment entry, with no logic
 * beyond getters and setters.
 */
package com.valdavia.users.beans;

/**
 * 优惠买单
 */
public class DiscountBean {

    private String tgId;
    private String goodsName;

    public String getTgId() {
        return tgId;
    }

    public void setTgId(String tgId) {
        this.tgId = tgId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
