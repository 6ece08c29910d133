package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable name, phone and address. The empty constructor leaves all three null, and nothing
 * checks the phone format.
 */
public class Contact implements Serializable {
    private String name;
    private String phone;
    private String address;

    public Contact() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
