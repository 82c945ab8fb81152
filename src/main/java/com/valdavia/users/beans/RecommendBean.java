/*
 * Holds one recommended dish of a group-buy shop as four strings: name, picture, price and reason.
 * It implements Serializable but declares no serialVersionUID, so the runtime computes one from
 * the class, and changing the fields can stop older serialized copies from being read.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 团购店铺推荐菜
 */
public class RecommendBean implements Serializable {

    private String name;
    private String pic;
    private String price;
    private String reason;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
