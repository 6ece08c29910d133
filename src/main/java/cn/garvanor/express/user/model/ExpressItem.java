package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable holder for one express company or outlet of the express list. Every field, logo
 * included, is kept as a string, so no number format is enforced here.
 */
public class ExpressItem implements Serializable {
    private String expressId;
    private String expressCode;
    private String phone;
    private String net;
    private String name;
    private String logo;
    private String address;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getPhone() {
        return phone;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogo() {
        return logo;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
