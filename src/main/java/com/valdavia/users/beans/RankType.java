/*
 * Lists the six group-buy sort orders, each pairing a display label with the string code sent as
 * the rank parameter.
 */
package com.valdavia.users.beans;

/**
 * 团购商家排序方式，type 为接口参数 rankType
 */
public enum RankType {

    SMART("智能排序", "1"),
    DISTANCE("离我最近", "2"),
    APPRISE("好评优先", "3"),
    POPULARITY("人气最高", "4"),
    PRICE_PER_PERSON_DESC("人均价降序", "5"),
    PRICE_PER_PERSON_ASC("人均价升序", "6");

    private final String name;
    private final String type;

    RankType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the label, not the constant name that Enum.name() gives, such as SMART.
     */
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
