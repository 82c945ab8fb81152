/*
 * Holds the goods name and description shown inside a review, as two plain strings without the
 * spec or score that GoodListBean carries.
 */
package com.valdavia.users.beans;

/**
 * 评价中的商品
 */
public class GoodsAppriseBean {

    private String goodsName;
    private String descr;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
