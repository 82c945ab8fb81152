/*
 * Pairs each order filter constant with a query code from "0" to "4" and a Chinese display label.
 */
package com.valdavia.users.beans;

public enum OrderType {
    ALL("0", "全部"),
    WAIT_PAY("1", "待支付"),
    WAIT_USE("2", "待使用"),
    WAIT_REFUND("3", "退款/售后"),
    WAIT_APPRISE("4","待评价");

    OrderType(String queryType, String typeName) {
        this.queryType = queryType;
        this.typeName = typeName;
    }
    private String queryType;
    private String typeName;

    public String getQueryType() {
        return queryType;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the code for every user
     * of the constant for the rest of the process.
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
