/*
 * Holds one saved sender or recipient address and its row _id as text, filled by AddressStore's
 * list methods.
 */
package cn.garvanor.express.user.model;

public class AddressItem {

    private String id;

    private String address;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
