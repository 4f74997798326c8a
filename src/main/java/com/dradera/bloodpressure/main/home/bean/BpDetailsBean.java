/*
 * Holds four string arrays for the pressure chart, indexed together so that position i of each
 * array describes one reading. Nothing here checks that their lengths match, and the getters
 * return the stored arrays themselves.
 */
package com.dradera.bloodpressure.main.home.bean;

/**
 * 血压折线图数据：四个等长数组，按时间先后
 */
public class BpDetailsBean {
    private String[] create_time;
    private String[] high;
    private String[] low;
    private String[] pjdmy;

    public String[] getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String[] create_time) {
        this.create_time = create_time;
    }

    public String[] getHigh() {
        return high;
    }

    public void setHigh(String[] high) {
        this.high = high;
    }

    public String[] getLow() {
        return low;
    }

    public void setLow(String[] low) {
        this.low = low;
    }

    public String[] getPjdmy() {
        return pjdmy;
    }

    public void setPjdmy(String[] pjdmy) {
        this.pjdmy = pjdmy;
    }
}
