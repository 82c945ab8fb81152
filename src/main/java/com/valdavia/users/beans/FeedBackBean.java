/*
 * Holds one feedback category as a type id and a display name, both plain strings with no
 * validation.
 */
package com.valdavia.users.beans;

/**
 * 反馈类型
 */
public class FeedBackBean {

    private String typeId;
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
