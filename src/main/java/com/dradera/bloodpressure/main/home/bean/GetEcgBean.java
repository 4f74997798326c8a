/*
 * Mutable holder for one ECG result: heart rate, creation time and three further text fields, all
 * strings that nothing parses or checks, each null until set. It is the type
 * IEcgViewer.onSeccessGetEcg receives.
 */
package com.dradera.bloodpressure.main.home.bean;

public class GetEcgBean {

    private String heart_rate;
    private String create_time;
    private String hname;
    private String heart;
    private String heartdetail;

    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getHeartdetail() {
        return heartdetail;
    }

    public void setHeartdetail(String heartdetail) {
        this.heartdetail = heartdetail;
    }
}
