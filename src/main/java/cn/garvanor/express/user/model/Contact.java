package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable company code, company name and tracking number of one company offered for a
 * number. The empty constructor leaves all three null.
 */
public class Contact implements Serializable {
    private String companyCode;
    private String companyName;
    private String trackingNumber;

    public Contact() {

    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
