package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable bag of order fields with no checks on phones, addresses or codes. Text fields stay
 * null until set.
 */
public class Order implements Serializable {
    private String courier;
    private String courierCode;
    private String trackingNumber;
    private String senderName;
    private String senderPhone;
    private String senderAddress;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    /**
     * The int fields default to 0. An unset status, count, level, type, weightCode, pieces or
     * ordinal therefore reads the same as an explicit 0.
     */
    private int status;
    private String remark;
    private String createTime;
    private int count;
    private String lastUpdate;
    private int level;
    private String route;
    private String origin;
    private String destination;
    private int type;
    private int weightCode;
    private int pieces;
    private String info;
    private int ordinal;

    public String getCourier() {
        return courier;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getCourierCode() {
        return courierCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setWeightCode(int weightCode) {
        this.weightCode = weightCode;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoute() {
        return route;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrigin() {
        return origin;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getDestination() {
        return destination;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getType() {
        return type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getCount() {
        return count;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getLevel() {
        return level;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getWeightCode() {
        return weightCode;
    }

    public int getPieces() {
        return pieces;
    }

    public String getInfo() {
        return info;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
