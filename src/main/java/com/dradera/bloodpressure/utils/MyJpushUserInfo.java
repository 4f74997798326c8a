/*
 * Plain holder for two strings, status and id, each null until its setter runs; getters return
 * them unchanged.
 */
package com.dradera.bloodpressure.utils;

/**
 * 推送附加字段：status 1 血压、2 心电测量完毕；id 为记录 id
 */
public class MyJpushUserInfo {
    private String status;
    private String id;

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
}
