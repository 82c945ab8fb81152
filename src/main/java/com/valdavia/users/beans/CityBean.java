/*
 * Holds one city's code and name, the same areaCode/areaName pair that the district and address
 * types carry.
 */
package com.valdavia.users.beans;

/**
 * 城市
 */
public class CityBean {

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
