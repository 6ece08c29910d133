package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable holder of text fields. The empty constructor sets nothing, so every field is null
 * until its setter runs.
 */
public class CourierItem implements Serializable {
    private String title;
    private String body;
    private String sender;
    private String receiver;
    private String state;
    private String remark;
    private String extra;
    private String note;

    public CourierItem(){

    }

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

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
