/*
 * Holds one member's full profile as fourteen strings: identity and contact, a three-level region,
 * body data and habits. Every value is text, including age, height and weight, so any arithmetic
 * or range check belongs to whoever reads it. No field is required and none has a default, so any
 * getter may return null.
 */
package com.dradera.bloodpressure.main.my.bean;

public class OneMemberBean {
    private String userimage;
    private String username;
    private String tel;
    /**
     * The region is split into three fields; a display address joins province, city and county in
     * that order, and nothing here joins them.
     */
    private String province;
    private String city;
    private String county;
    private String sex;
    private String age;
    private String height;
    private String weight;
    /**
     * disease and other_disease are both free strings; nothing here links disease to the
     * MedicalHistoryBean options or splits it into parts.
     */
    private String disease;
    private String smoke;
    private String wine;
    private String other_disease;

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getWine() {
        return wine;
    }

    public void setWine(String wine) {
        this.wine = wine;
    }

    public String getOther_disease() {
        return other_disease;
    }

    public void setOther_disease(String other_disease) {
        this.other_disease = other_disease;
    }
}
