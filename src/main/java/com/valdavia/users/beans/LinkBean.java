/*
 * Holds a single contact phone string for a shop, with no formatting or checks.
 */
package com.valdavia.users.beans;

/**
 * 商家联系人
 */
public class LinkBean {

    private String linkmanTel;

    public String getLinkmanTel() {
        return linkmanTel;
    }

    public void setLinkmanTel(String linkmanTel) {
        this.linkmanTel = linkmanTel;
    }
}
