/*
 * Holds one tracked express entry that mirrors the express table. AddressStore.saveExpress takes
 * it as input, and listExpresses returns it.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

import cn.garvanor.express.user.util.DialogUtils;

public class ExpressSearchInfo implements Serializable {
    //数据库表里对应的id值
    private String id;
    private String code;
    private String name;
    private String date;
    private String lastAddress;
    /**
     * saveExpress matches rows on this value, so two saves with the same number update one entry
     * instead of adding a second.
     */
    private String number;
    private String status;
    /**
     * Unlike the other fields, this may be null when saved, since express_description is the only
     * nullable column.
     */
    private String description;

    public ExpressSearchInfo() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reformats the date from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm and stores the result in date, so
     * after one call the field no longer holds the original text. saveExpress calls this to fill
     * express_date.
     */
    public String getDate() {
        if (date != null) {
            date = DialogUtils.convertDateFormat(date, "yyyy-MM-dd HH:mm:ss",
                    "MM-dd HH:mm");
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
