/*
 * Returns the most recently used delivery address on top of the shared ResultBean. Here result is
 * typed directly as LastAddressBean rather than as a nested ResultBean holder. The bean carries
 * the consignee's name and phone, a place name, the address text, an area code and coordinates.
 */
package com.valdavia.users.beans;

/**
 * 最近使用的收货地址
 */
public class LastAddressResult extends ResultBean {

    private LastAddressBean result;

    public LastAddressBean getResult() {
        return result;
    }

    public void setResult(LastAddressBean result) {
        this.result = result;
    }

    public static class LastAddressBean {

        private String addressId;
        private String cneeName;
        private String cneeTel;
        private String lbsName;
        private String address;
        private String areaCode;
        /**
         * Latitude and longitude are Strings here, unlike the doubles in CustomMapLocation, so
         * they must be parsed, e.g. with Double.parseDouble, before use on a map. A null or empty
         * value makes that call throw.
         */
        private String latitude;
        private String longitude;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getCneeName() {
            return cneeName;
        }

        public void setCneeName(String cneeName) {
            this.cneeName = cneeName;
        }

        public String getCneeTel() {
            return cneeTel;
        }

        public void setCneeTel(String cneeTel) {
            this.cneeTel = cneeTel;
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

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
