/*
 * Holds one named group of goods options, with the option names in an array. getpNames returns
 * that same array and setpNames stores the caller's array itself, so changes on either side show
 * through.
 */
package com.valdavia.users.beans;

/**
 * 商品属性组，如 辣度:微辣,中辣
 */
public class GoodsProperties {

    private String groupName;
    private String[] pNames;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String[] getpNames() {
        return pNames;
    }

    public void setpNames(String[] pNames) {
        this.pNames = pNames;
    }
}
