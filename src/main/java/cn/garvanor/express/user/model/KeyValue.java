/*
 * A serializable pair of key and value strings, both null until set, with no checks in either
 * setter.
 */
package cn.garvanor.express.user.model;

import java.io.Serializable;

public class KeyValue implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
