/*
 * Describes one home-page category entrance with a title, a picture and four link fields. Unlike
 * most beans here, it is filled in one step by a six-argument constructor. All six arguments are
 * Strings, so a swapped pair still compiles; the argument order must match the parameter order.
 */
package com.valdavia.users.beans;

/**
 * 首页分类入口（图标 + 标题 + 跳转）
 */
public class ModelHomeEntrance {

    private String title;
    private String picture;
    private String linkType;
    private String linkContent;
    private String linkId;
    private String contentType;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs all
     * six values up front; pass null for any value the entrance lacks.
     */
    public ModelHomeEntrance(String title, String picture, String linkType, String linkContent, String linkId, String contentType) {
        this.title = title;
        this.picture = picture;
        this.linkType = linkType;
        this.linkContent = linkContent;
        this.linkId = linkId;
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
