/*
 * Holds one message row. AddressStore maps body to the message column and reads id back from _id.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

public class ExpressRecord implements Serializable {
    private String id;
    private String title;
    private String body;
    private String date;
    /**
     * markMessageRead sets this column to "1". saveMessage stores whatever is given here, and the
     * NOT NULL column rejects a null value.
     */
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
