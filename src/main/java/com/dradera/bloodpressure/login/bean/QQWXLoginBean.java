/*
 * Pairs an id with a tel string as a plain holder, with one getter and one setter per field and no
 * checks.
 */
package com.dradera.bloodpressure.login.bean;

public class QQWXLoginBean {
    private String id;
    private String tel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
