/*
 * One goods entry inside a TaoCanListbean's goodsList: goodsId, gName, goodsCount, gPrice,
 * allPrice and unit. All are kept as strings, with plain getters and setters and no checks.
 */
package com.valdavia.users.beans;

public class TaoCanBean {

    /**
     * goodsId : 1
     * gName : 卷心菜
     * goodsCount : 11
     * allPrice : 11.1
     * gPrice : 1.01
     * unit : 斤
     */

    private String goodsId;
    private String gName;
    private String goodsCount;
    private String gPrice;
    private String allPrice;
    private String unit;

    /**
     * allPrice is stored as given and never derived from goodsCount and gPrice here, so the values
     * are not kept consistent with each other.
     */
    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getgPrice() {
        return gPrice;
    }

    public void setgPrice(String gPrice) {
        this.gPrice = gPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
