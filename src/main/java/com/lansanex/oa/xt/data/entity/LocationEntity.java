/*
 * Serializable location that keeps latitude and longitude as strings, plus province, city, area
 * and street address.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class LocationEntity implements Serializable {

    public String lat;

    public String lng;
    public String province;
    public String city;
    public String area;
    public String address;

    public LocationEntity(String lat, String lng, String province, String city, String area, String address) {
        this.lat = lat;
        this.lng = lng;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
    }

    public LocationEntity() {
    }

    /**
     * Joins province, city and area with no separator and leaves out address. For example, "A",
     * "B", "C" give "ABC".
     */
    public String getProvinceAddress(){
        return province + city + area;
    }
}
