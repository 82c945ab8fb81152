/*
 * A shop category name and its shop count; the count arrives as text, so parse it before comparing
 * numerically.
 */
package com.valdavia.users.beans;

/**
 * 店铺分类及店铺数
 */
public class ShopTypeBean {

    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
