/*
 * Holds one row of type-ahead hints: a type, a name and a count, all as strings.
 */
package com.valdavia.users.beans;

/**
 * 搜索输入中的提示
 */
public class HomeSearchingHint {

    private String type;    //-1 表示“搜索xxx”这一行
    private String name;
    /**
     * count is text, so it can be shown directly, but summing or sorting by it needs parsing.
     */
    private String count;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
