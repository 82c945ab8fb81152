/*
 * Describes one rated goods item: name, spec and description as text, plus an int score.
 */
package com.valdavia.users.beans;

/**
 * 评价的商品
 */
public class GoodListBean {

    private String goodsName;
    private String spec;
    private String descr;
    /**
     * Primitive int, so an unset score reads 0 rather than null; no range is enforced here.
     */
    private int score;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
