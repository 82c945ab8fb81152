/*
 * Carries an area code and name fixed at construction; the constructor takes the code first, then
 * the name.
 */
package com.valdavia.users.beans;

/**
 * 选择地址
 */
public class ChooseAreaEvent {
    private String areaName;
    private String areaCode;

    public ChooseAreaEvent(String areaCode, String areaName) {
        this.areaName = areaName;
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
