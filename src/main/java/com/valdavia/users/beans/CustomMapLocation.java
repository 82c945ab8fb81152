/*
 * Carries one located position as numeric coordinates plus text describing the place around them,
 * with plain accessors and no checks.
 */
package com.valdavia.users.beans;

/**
 * 定位信息
 */
public class CustomMapLocation {

    /**
     * These are primitive doubles, so an instance never given a fix reads 0.0 for both coordinates
     * rather than null. An unset point therefore can't be told apart by value from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String poiName;
    private String cityCode;
    private String adCode;
    private String district;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
