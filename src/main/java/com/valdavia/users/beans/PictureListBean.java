/*
 * Holds one review picture as a string in the picture field, with a getter and a setter.
 */
package com.valdavia.users.beans;

/**
 * 评价图片
 */
public class PictureListBean {

    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
