/*
 * Mutable record of one blood pressure reading with six fields, including the pressures, heart
 * rate and creation time, all kept as strings. Nothing here parses or checks them, so a caller
 * that needs numbers must convert the text itself and handle null or non-numeric values.
 */
package com.dradera.bloodpressure.main.home.bean;

public class GetBpBean {

    private String id;
    /**
     * The snake-case field names carry over to the accessors, for example getHigh_press and
     * setHigh_press.
     */
    private String high_press;
    private String low_press;
    private String heart_rate;
    private String pjdmy;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
