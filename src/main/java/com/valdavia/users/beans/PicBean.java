/*
 * Holds one product picture as a string in pic; PicTextResultBean lists these.
 */
package com.valdavia.users.beans;

/**
 * 商品图片
 */
public class PicBean {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
