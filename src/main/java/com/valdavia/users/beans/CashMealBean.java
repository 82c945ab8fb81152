/*
 * Describes one group-buy voucher or set meal: id, type, name, picture, current and old price, and
 * a special note. Prices and type stay strings, so formatting, comparison or arithmetic need
 * parsing first.
 */
package com.valdavia.users.beans;

/**
 * 团购代金券/套餐
 */
public class CashMealBean {

    private String tgId;
    private String type;
    private String goodsName;
    private String pic;
    /**
     * Kept as text; handle an empty or null price before parsing.
     */
    private String price;
    private String oldPrice;
    private String specialDesc;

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

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }
}
