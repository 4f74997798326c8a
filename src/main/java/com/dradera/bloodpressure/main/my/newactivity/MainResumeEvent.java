/*
 * Carries a message, an index or both; each constructor sets only the fields it takes, leaving the
 * others null or 0.
 */
package com.dradera.bloodpressure.main.my.newactivity;

public class MainResumeEvent {
    public String msg;
    public int index;

    public MainResumeEvent(String msg) {
        this.msg = msg;
    }

    public MainResumeEvent(int index) {
        this.index = index;

    }

    public MainResumeEvent(String msg, int index) {
        this.msg = msg;
        this.index = index;
    }
}
