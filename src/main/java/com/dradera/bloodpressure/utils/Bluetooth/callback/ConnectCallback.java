/*
 * Reports the result of a connection attempt as plain success or failure, with no details.
 */
package com.dradera.bloodpressure.utils.Bluetooth.callback;

public interface ConnectCallback {
    public void onConnSuccess();
    public void onConnFailed();
}
