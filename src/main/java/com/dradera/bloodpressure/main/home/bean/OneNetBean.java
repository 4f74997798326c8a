/*
 * Wraps the list of Devices from the batch query. Each entry keeps only an id string and no
 * datapoints, and the list stays null until set.
 */
package com.dradera.bloodpressure.main.home.bean;

import java.util.List;

/**
 * OneNet 批量查询设备数据点（devices/datapoints?devIds=）的 data
 */
public class OneNetBean {
    private List<Devices> devices;

    public List<Devices> getDevices() {
        return devices;
    }

    public void setDevices(List<Devices> devices) {
        this.devices = devices;
    }

    public static class Devices {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
