/*
 * Mutable holder for four string values, two for each kind of device. Plain getters and setters
 * set and read them with no checks. Every field stays null until its setter runs.
 */
package com.dradera.bloodpressure.main.home.bean;

public class DeviceInfoBean {

    private String bpmonitor;
    private String bpimei;
    private String ecgimei;
    private String ecg;

    public String getBpmonitor() {
        return bpmonitor;
    }

    public void setBpmonitor(String bpmonitor) {
        this.bpmonitor = bpmonitor;
    }

    public String getBpimei() {
        return bpimei;
    }

    public void setBpimei(String bpimei) {
        this.bpimei = bpimei;
    }

    public String getEcgimei() {
        return ecgimei;
    }

    public void setEcgimei(String ecgimei) {
        this.ecgimei = ecgimei;
    }

    public String getEcg() {
        return ecg;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }
}
