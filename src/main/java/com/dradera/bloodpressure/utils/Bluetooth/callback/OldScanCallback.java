/*
 * Listener for device scans: a success signal, and one call per result with signal strength and
 * raw data.
 */
package com.dradera.bloodpressure.utils.Bluetooth.callback;

import android.bluetooth.BluetoothDevice;

public interface OldScanCallback {
    public void onSuccess();
    public void onScanning(BluetoothDevice bluetoothDevice, int mRssi,byte[] data);
}
