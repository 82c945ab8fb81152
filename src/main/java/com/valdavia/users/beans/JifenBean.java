/*
 * Holds one points-history entry: description, time, sign and amount, all as strings.
 */
package com.valdavia.users.beans;

/**
 * 积分明细
 */
public class JifenBean {

    private String description;
    /**
     * addTime is text, not a date type, so ordering entries by time requires parsing.
     */
    private String addTime;
    private String sign;    //+ / -
    /**
     * Kept apart from sign; to show a signed amount, join the two, e.g. "+" and "20" give "+20".
     */
    private String value;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
