/*
 * Stores one member's id, name and image url as strings, plus a boolean selection flag that starts
 * false.
 */
package com.dradera.bloodpressure.main.my.bean;

/**
 * One family member (/api/Index/familylist); isSelect is kept by the screens.
 */
public class MyMemberBean {
    private String id;
    private String username;
    private String userimage;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    /**
     * Uses a boolean with a get prefix, unlike the int isSelect of the device beans, so code that
     * moves selection between the two must convert.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
