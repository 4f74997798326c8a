/*
 * Plain holder for one article, with five string fields. FindFragment binds title, create_time and
 * img to a row and passes id to the detail screen. That adapter does not read intro.
 */
package com.dradera.bloodpressure.main.find.bean;

/**
 * One news article of the Find tab.
 */
public class NewsInfo {
    private String id;
    private String title;
    private String img;
    private String intro;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
