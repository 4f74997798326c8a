/*
 * Holds one delivery address as strings: recipient name, phone, the region parts province, city
 * and county, the street detail in content, an id and a type flag. It is Serializable so a whole
 * address can be passed in an Intent extra between screens, and every field is a String, which
 * serializes as well.
 */
package com.dradera.bloodpressure.main.store.bean;

import java.io.Serializable;

/**
 * 收货地址；type 为 "1" 时是默认地址
 */
public class AddressBean implements Serializable {
    /**
     * The id the address screen sends back to the server to delete an address or make it the
     * default.
     */
    private String id;
    private String user_name;
    private String tel;
    private String province;
    private String city;
    private String county;
    private String content;
    /**
     * Compared as text; the address list treats only "1" as default and anything else, null
     * included, as not default.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
