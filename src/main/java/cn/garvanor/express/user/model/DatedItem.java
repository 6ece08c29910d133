/*
 * A serializable pair of a date string and a remark, both null until set.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

import cn.garvanor.express.user.util.DialogUtils;

public class DatedItem implements Serializable {

    private String date;

    private String remark;

    public DatedItem(){

    }

    /**
     * Converts the stored date from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm and writes the result back,
     * so each call works on whatever the previous call left in the field.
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
