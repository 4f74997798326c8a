/*
 * Stores and looks up values of type T, keyed by a UUID string.
 */
package com.dradera.bloodpressure.utils.Bluetooth.request;

public interface IRequestQueue<T> {
    void set(String uuid,T value);

    T get(String uuid);
}
