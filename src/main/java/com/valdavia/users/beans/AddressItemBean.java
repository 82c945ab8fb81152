/*
 * Holds one saved delivery address as plain fields with accessors. It is Serializable, so the
 * whole object can be passed or stored through Java serialization; that works because every field
 * is a String or a double. Flags and codes stay strings, so compare them as strings.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressItemBean implements Serializable {

    private String addressId;
    private String name;
    /**
     * Compare with "1".equals(sex)-style checks, since the value is text and may be null.
     */
    private String sex;    //1 男 2 女
    private String phone;
    private String lbsName;
    private String address;
    private String houseNum;
    private String areaCode;
    private String areaName;
    /**
     * Unset, this is null, so test with "1".equals(isOutScope) rather than calling a method on the
     * field.
     */
    private String isOutScope;    //1 超出配送范围
    /**
     * Public as well as behind accessors, so direct writes skip the setters; both coordinates
     * default to 0.0, which cannot be told apart from a real 0,0 position.
     */
    public double latitude;
    public double longitude;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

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

    public String getIsOutScope() {
        return isOutScope;
    }

    public void setIsOutScope(String isOutScope) {
        this.isOutScope = isOutScope;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
