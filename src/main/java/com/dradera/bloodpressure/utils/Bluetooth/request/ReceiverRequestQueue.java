/*
 * Keeps at most one OnReceiverCallback per string key in a HashMap; set replaces any earlier
 * callback for that key and get returns null for an unknown one.
 */
package com.dradera.bloodpressure.utils.Bluetooth.request;

import com.dradera.bloodpressure.utils.Bluetooth.callback.OnReceiverCallback;

import java.util.HashMap;

/**
 * 接收数据的回调，按特征 UUID 保存
 */
public class ReceiverRequestQueue implements IRequestQueue<OnReceiverCallback> {

    private final HashMap<String, OnReceiverCallback> map = new HashMap<>();

    @Override
    public void set(String uuid, OnReceiverCallback value) {
        map.put(uuid, value);
    }

    @Override
    public OnReceiverCallback get(String uuid) {
        return map.get(uuid);
    }

    public void removeRequest(String key) {
        map.remove(key);
    }

    /**
     * Returns the live map, so changes made through it change this queue.
     */
    public HashMap<String, OnReceiverCallback> getMap() {
        return map;
    }
}
