/*
 * Plain serializable record of one device. It mixes fields from the server with an isSelect flag
 * that a screen sets locally. time is a string, so the off state is exactly the text "0", and a
 * value such as "00" is not equal to it. if_bang is an int, so the bound check compares numbers.
 */
package com.dradera.bloodpressure.main.my.bean;

import java.io.Serializable;

/**
 * One device of the user (/api/home/equipment_list). time "0" means auto-measuring is off; if_bang 1 means
 * bound to the member asked for; isSelect is kept by the screens.
 */
public class ListDeviceBean implements Serializable {
    private String id;
    private String facility_imei;
    private String facility_number;
    private String name;
    private String time;
    private int if_bang;
    /**
     * An int starting at 0, like DeviceListInfo.List1Bean, rather than the boolean used in
     * MyMemberBean.
     */
    private int isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFacility_imei() {
        return facility_imei;
    }

    public void setFacility_imei(String facility_imei) {
        this.facility_imei = facility_imei;
    }

    public String getFacility_number() {
        return facility_number;
    }

    public void setFacility_number(String facility_number) {
        this.facility_number = facility_number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIf_bang() {
        return if_bang;
    }

    public void setIf_bang(int if_bang) {
        this.if_bang = if_bang;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
