/*
 * Groups a member's devices into two lists whose entries share the List1Bean fields through
 * inheritance. Serializable is declared down to the nested types, so the whole structure can
 * travel in an Intent or a Bundle as one value.
 */
package com.dradera.bloodpressure.main.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成员绑定的设备：list1 血压计，list2 心电仪
 */
public class DeviceListInfo implements Serializable {
    /**
     * Either list stays null when never set; nothing here replaces a missing list with an empty
     * one.
     */
    private List<List1Bean> list1;
    private List<List2Bean> list2;

    public List<List1Bean> getList1() {
        return list1;
    }

    public void setList1(List<List1Bean> list1) {
        this.list1 = list1;
    }

    public List<List2Bean> getList2() {
        return list2;
    }

    public void setList2(List<List2Bean> list2) {
        this.list2 = list2;
    }

    public static class List1Bean implements Serializable {
        private String facility_number;
        private String facility_imei;
        private String name;
        /**
         * Selection is kept as an int that starts at 0 until the setter changes it, whereas
         * MyMemberBean uses a boolean for the same idea.
         */
        private int isSelect;

        public String getFacility_number() {
            return facility_number;
        }

        public void setFacility_number(String facility_number) {
            this.facility_number = facility_number;
        }

        public String getFacility_imei() {
            return facility_imei;
        }

        public void setFacility_imei(String facility_imei) {
            this.facility_imei = facility_imei;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }

    /** 心电设备，字段同血压设备 */
    public static class List2Bean extends List1Bean {
    }
}
