/*
 * Adapts the platform's legacy LE scan callback to OldScanCallback, passing each device, its
 * signal strength and its raw scan record on unchanged, and dropping the result when the
 * constructor was given null.
 */
package com.dradera.bloodpressure.utils.Bluetooth.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDevceScanCallback implements BluetoothAdapter.LeScanCallback{

    private OldScanCallback mScanCallback;
    public BleDevceScanCallback(OldScanCallback callback){
        this.mScanCallback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if(null != mScanCallback){
            mScanCallback.onScanning(device,rssi,scanRecord);
        }
    }
}
