/*
 * Serializable record of one member: name, id, image, a selection flag, a string flag and a
 * resource id. It is the element type of the list that IHomePageViewer.onGetMemberList receives.
 */
package com.dradera.bloodpressure.main.home.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    public String username;
    public String id;
    /**
     * This field is public and is also reached through getImg and setImg, which read and write it
     * under a different name.
     */
    public String userimage;
    /**
     * Starts false, so a new member counts as unselected until setChoiced(true) is called.
     */
    private boolean choiced=false;
    private String is_wglu;
    private int resourceId;

    public MemberInfo(){

    }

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

    public String getImg() {
        return userimage;
    }

    public void setImg(String userimage) {
        this.userimage = userimage;
    }

    public boolean isChoiced() {
        return choiced;
    }

    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }

    public String getIs_wglu() {
        return is_wglu;
    }

    public void setIs_wglu(String is_wglu) {
        this.is_wglu = is_wglu;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
