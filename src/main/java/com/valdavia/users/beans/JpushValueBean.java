/*
 * Holds the extra fields attached to a push message: a type, a related id, a title and a URL, all
 * as plain strings.
 */
package com.valdavia.users.beans;

/**
 * 极光推送附加字段
 */
public class JpushValueBean {

    /**
     * Branching on type means comparing text; nothing here ties a type to which of relId or url is
     * set.
     */
    private String type;
    private String relId;
    private String title;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
