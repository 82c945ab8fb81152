/*
 * Holds one group-buy search suggestion as a type string and a name string, with no checks on
 * either.
 */
package com.valdavia.users.beans;

/**
 * 团购搜索提示
 */
public class GroupTipBean {

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
