/*
 * Reports the result of a write: onSuccess, or onFailed with one of the FAILED_ codes declared
 * here. The codes are 1, 2, 3 and 5, so compare against the constants rather than assume a
 * contiguous range.
 */
package com.dradera.bloodpressure.utils.Bluetooth.callback;

public interface OnWriteCallback {
    /**
     * 蓝牙未开启，写入失败
     */    
    public final static int FAILED_BLUETOOTH_DISABLE = 1;    
    /**
     * 无效的服务，写入失败
     */    
    public final static int FAILED_INVALID_SERVICE = 2;    
    /**
     * 无效的特征，写入失败
     */    
    public final static int FAILED_INVALID_CHARACTER = 3;   
     /**
     * 操作失败，写入失败
     */    
    public final static int FAILED_OPERATION = 5; 
    
    public void onSuccess();
	public void onFailed(int state);
}
