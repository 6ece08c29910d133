/*
 * Carries the data for one courier, with every field kept as text, so nothing is parsed or
 * range-checked here.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

/**
 * Serializable holder of one courier nearby. The empty constructor sets nothing, so every field is
 * null until its setter runs.
 */
public class CourierItem implements Serializable {
    private String expressCode;
    private String express;
    private String name;
    /**
     * Stored as text; any unit or number format is left to whoever sets it.
     */
    private String distance;
    /**
     * Kept as a string, so leading zeros and symbols survive.
     */
    private String phone;
    private String uno;
    /**
     * Stored as text, so callers must parse it before doing any arithmetic with it.
     */
    private String averageScore;
    private String number;

    public CourierItem(){

    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUno() {
        return uno;
    }

    public void setUno(String uno) {
        this.uno = uno;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
