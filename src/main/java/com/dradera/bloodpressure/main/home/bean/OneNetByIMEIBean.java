/*
 * Keeps a device id and an online flag. The flag is a primitive boolean, so it reads false when
 * never set, and its getter is named getOnline rather than isOnline.
 */
package com.dradera.bloodpressure.main.home.bean;

/**
 * OneNet 按 IMEI 查询设备（devices/getbyimei）的 data：设备 id 与是否在线
 */
public class OneNetByIMEIBean {
    private String id;
    private boolean online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
