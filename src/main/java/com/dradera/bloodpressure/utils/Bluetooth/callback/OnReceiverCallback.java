/*
 * Delivers a received GATT characteristic together with a string type and an integer subtype.
 */
package com.dradera.bloodpressure.utils.Bluetooth.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public interface OnReceiverCallback {
    public void onReceiver(String type, int subtype, BluetoothGattCharacteristic characteristic);
}
