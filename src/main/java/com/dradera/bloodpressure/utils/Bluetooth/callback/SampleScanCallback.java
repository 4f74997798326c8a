/*
 * Gives a ScanCallback whose three BLE scan callbacks each log one line through CrashLog.i under
 * the tag SampleScanCallback and do nothing else; subclasses override them for real handling.
 */
package com.dradera.bloodpressure.utils.Bluetooth.callback;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.dradera.bloodpressure.utils.CrashLog;

import java.util.List;

/**
 * API 21 起的 BLE 扫描回调：默认只记日志，页面按需覆盖
 */
public class SampleScanCallback extends ScanCallback {

    private static final String TAG = "SampleScanCallback";

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        CrashLog.i(TAG, "onScanResult " + result.getDevice());
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Only the size of the batch is logged, not its contents.
        CrashLog.i(TAG, "onBatchScanResults " + results.size());
    }

    @Override
    public void onScanFailed(int errorCode) {
        CrashLog.i(TAG, "onScanFailed " + errorCode);
    }
}
