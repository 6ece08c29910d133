package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable holder for one shipment. Every field, weight included, is kept as a string, so no
 * unit or number format is enforced here.
 */
public class ExpressItem implements Serializable {
    private String orderNo;
    private String trackingNo;
    private String status;
    private String sender;
    private String receiver;
    private String weight;
    private String remark;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWeight() {
        return weight;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRemark() {
        return remark;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
