/*
 * Holds a place as province, city, district and address text, plus latitude and longitude as boxed
 * Doubles.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

public class LocationInfo implements Serializable {

    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Both coordinates start at -1.0 rather than null; passing null to a setter makes the matching
     * getter return null.
     */
    private Double latitude = -1.0;
    private Double longitude = -1.0;

    public String getCity() {
        // 去掉城市名里的“市”字，并保存回字段
        if (city != null) {
            if (city.contains("市")) {
                // replace drops every occurrence, not only a final one; for example, 上海市 becomes
                // 上海.
                city = city.replace("市", "");
            }
        }
        return city;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
