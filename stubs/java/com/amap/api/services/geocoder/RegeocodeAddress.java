/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): the address of a reverse geocoding answer. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's RegeocodeAddress, this one has no township, neighborhood, street number, roads
 * or AOIs, only the fields below.
 */
public class RegeocodeAddress {

    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /** 查询点周边（查询半径内）的 POI，由近到远 */
    public List<PoiItem> getPois() {
        return pois;
    }

    void setPois(List<PoiItem> pois) {
        this.pois = pois;
    }
}
