/*
 * Holds one order's location, addresses, courier details, status and counters as plain fields with
 * no validation in any setter. Getters and setters appear in no fixed order. Because the class is
 * Serializable, renaming or retyping a field changes its serialized form. String fields are null
 * until set.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

public class Order implements Serializable {
    /**
     * province, city and region are free text, and nothing here ties them to each other or checks
     * them against an address.
     */
    private String province;
    private String city;
    private String region;
    private String senderAddress;
    private String recipientAddress;
    /**
     * Stored as text and not checked to be a well-formed URL.
     */
    private String voiceUrl;
    private String userPhone;
    /**
     * Kept as a string, so leading zeros and letters survive.
     */
    private String orderNo;
    /**
     * Kept exactly as given; unlike getDate in ExpressSearchInfo and DatedItem, getCreateDate does
     * not reformat it.
     */
    private String createDate;
    /**
     * The int fields default to 0. An unset status, score, orderType, expressScore, billCount,
     * orderSource or pushCount therefore reads the same as an explicit 0.
     */
    private int status;
    private String complaint;
    private String comment;
    /**
     * score and expressScore accept any int, and no range is checked when they are set.
     */
    private int score;
    private String cancelReason;
    private int orderType;
    /**
     * expressPhone, expressName, express and expressCode are independent fields, so setting one
     * leaves the others unchanged.
     */
    private String expressPhone;
    private String expressName;
    private String express;
    private int expressScore;
    /**
     * billCount and pushCount are plain ints with no lower bound in their setters, so a negative
     * count is stored as given.
     */
    private int billCount;
    private int orderSource;
    private String expressCode;
    private int pushCount;

    public String getProvince() {
        return province;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setExpressScore(int expressScore) {
        this.expressScore = expressScore;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPushCount(int pushCount) {
        this.pushCount = pushCount;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getExpressPhone() {
        return expressPhone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getExpress() {
        return express;
    }

    public void setExpressPhone(String expressPhone) {
        this.expressPhone = expressPhone;
    }

    public int getExpressScore() {
        return expressScore;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public int getScore() {
        return score;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public int getBillCount() {
        return billCount;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public int getPushCount() {
        return pushCount;
    }
}
