/*
 * Carries one measurement record in eleven string fields, covering both pressures, heart rate,
 * level, result and heartdetail among others. No value is parsed here, so a number such as
 * high_press stays text; any comparison, sorting or charting must convert it and handle null or
 * empty itself. The class is Serializable, so a whole record can be passed between screens as one
 * Intent extra.
 */
package com.dradera.bloodpressure.main.home.bean;

import java.io.Serializable;

public class ViewHistoryRBean implements Serializable {
    private String id;
    private String status;
    /**
     * testtime and create_time are separate strings, and nothing here relates one to the other or
     * picks which to show.
     */
    private String testtime;
    private String create_time;
    private String high_press;
    private String low_press;
    private String heart_rate;
    private String pjdmy;
    private String level;
    private String result;
    private String heartdetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTesttime() {
        return testtime;
    }

    public void setTesttime(String testtime) {
        this.testtime = testtime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHigh_press() {
        return high_press;
    }

    public void setHigh_press(String high_press) {
        this.high_press = high_press;
    }

    public String getLow_press() {
        return low_press;
    }

    public void setLow_press(String low_press) {
        this.low_press = low_press;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getPjdmy() {
        return pjdmy;
    }

    public void setPjdmy(String pjdmy) {
        this.pjdmy = pjdmy;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getHeartdetail() {
        return heartdetail;
    }

    public void setHeartdetail(String heartdetail) {
        this.heartdetail = heartdetail;
    }
}
