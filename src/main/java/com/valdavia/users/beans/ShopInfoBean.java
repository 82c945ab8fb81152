/*
 * A single picture record with a name, price and url. It is Serializable, so it can travel inside
 * an Android Bundle or Intent extra, and its fields mirror ShopImgResultBean's picture entries.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 店铺图片（大图浏览用）
 */
public class ShopInfoBean implements Serializable {

    private String name;
    private String price;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
