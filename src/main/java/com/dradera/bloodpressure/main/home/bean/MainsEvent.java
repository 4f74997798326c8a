/*
 * Event object carrying either a text code or a numeric code. Each constructor sets only one of
 * them, so the other stays null or 0 until its setter is called.
 */
package com.dradera.bloodpressure.main.home.bean;

public class MainsEvent {

    private String strCode;

    private int numCode;

    public MainsEvent(String strCode){
        this.strCode = strCode;
    }

    public MainsEvent(int numCode){
        this.numCode = numCode;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }

    public int getNumCode() {
        return numCode;
    }

    public void setNumCode(int numCode) {
        this.numCode = numCode;
    }
}
