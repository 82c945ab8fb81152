/*
 * Carries an area code and area name fixed at construction; the constructor takes the code first,
 * then the name, and there are no setters.
 */
package com.valdavia.users.beans;

public class AddAddressResultEvent {
    private String areaName;
    private String areaCode;

    public AddAddressResultEvent(String areaCode, String areaName) {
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
