/*
 * Bundles the user's coordinates and the shop's coordinates with the shop's name and address, so
 * one object carries both ends of a route to a shop. It implements Serializable, and every field
 * is a double or a String, so the whole object serializes with no extra code.
 */
package com.valdavia.users.beans;

import java.io.Serializable;

/**
 * 团购到店导航：用户和商家位置
 */
public class GroupAddressBean implements Serializable {

    /**
     * Doubles default to 0.0, so a missing user or shop fix is indistinguishable from a real point
     * at 0,0.
     */
    private double userLatitude;
    private double userLongitude;
    private double shopLatitude;
    private double shopLongitude;
    private String shopName;
    private String shopAddress;

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    public double getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(double shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public double getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(double shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
