/*
 * Wraps Android's Bluetooth LE API in one lazily created instance that scans, connects to a single
 * device, enables notifications and writes hex commands, then turns incoming notifications into
 * strings for registered listeners. Callers run initble first, then ScanBle and Connect. After
 * connecting, the GATT callback discovers services, fills servicesMap and only then reports
 * onConnSuccess, so WriteBuffer, the setEnable methods, XYBle and XDBle need that point to have
 * passed. Write results return through onCharacteristicWrite to the single stored writeCallback,
 * and parsed notifications go to every listener in mReceiverRequestQueue on the main thread. XDBle
 * starts a polling loop on its own Handler that keeps re-sending a command until the static count
 * reaches 301.
 */
package com.dradera.bloodpressure.utils.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradera.bloodpressure.utils.Bluetooth.callback.BleDevceScanCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.ConnectCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OldScanCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OnReceiverCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OnWriteCallback;
import com.dradera.bloodpressure.utils.Bluetooth.request.ReceiverRequestQueue;
import com.dradera.bloodpressure.utils.CrashLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BleController {
	/**
	 * Pending scan-deadline task posted by ScanBle; StopScanBleRun removes it from mHandler so its
	 * onSuccess does not fire.
	 */
	Runnable ScanBleRun;
    /**********************连接相关配置****************************/    
    private static final int CONNECTION_TIME_OUT = 10 * 1000; //连接超时
    /**
     * Used when ScanBle gets a time of zero or less, and by the ScanBle overload that takes no
     * time.
     */
    private static final int SCAN_TIME = 60 * 1000; //扫描超时
    
    //血压
    public static final String XUEYA_SERVICE = "00001810-0000-1000-8000-00805f9b34fb";
    public static final String XUEYA_NOTIFY = "00002a35-0000-1000-8000-00805f9b34fb";
    public static final String XUEYA_SERVICE_Pressure = "00001810-0000-1000-8000-00805f9b34fb";
    public static final String XUEYA_Pressure = "00002a36-0000-1000-8000-00805f9b34fb";
    //心电
    public static final String XINDIAN_NOTIFY = "0000abf8-0000-1000-8000-00805f9b34fb";
    public static final String XINDIAN_WRITE = "0000abf7-0000-1000-8000-00805f9b34fb";
    public static final String XINDIAN_SERVICE = "0000abf6-0000-1000-8000-00805f9b34fb";
    public static final String XINDIAN_SERVICE_NOTIFY = "0000abf6-0000-1000-8000-00805f9b34fb";

    private static final String TAG = "BleLog";
    private static BleController mBleController; //单例
    /**
     * Main-looper handler for the scan deadline, the connect timeout and runOnMainThread;
     * delayConnectResponse clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Packet counter for the ECG session: XDBle sets it to 0, 1 and 2 around its start-up writes,
     * onCharacteristicChanged adds one per ECG packet, and both the resend loop and the poll stop
     * once it reaches 301.
     */
    private static int count=0;
    /**
     * Callback for the Lollipop scanner API, kept so the stop calls pass the same object that
     * started the scan.
     */
    ScanCallback newscanCallback;
    /**
     * Length of the blocking pauses in XDBle between notification setup and each start-up write.
     */
    int pauseMs=200;
    /**
     * When true on Lollipop or later, scans use BluetoothLeScanner with newscanCallback; when
     * false, the legacy startLeScan path is always taken.
     */
    boolean newfun=true;
    /**
     * Marks that onCharacteristicWrite has already retried a failed write; one flag serves all
     * writes, and a success or a second failure clears it.
     */
    boolean writeFailedTryAgain=false;
    
    private BluetoothAdapter mBleAdapter;
    private BluetoothManager mBlehManager;
    private BluetoothDevice remoteDevice;
    
    private boolean mScanning; // 正在扫描中
    
    private Context mContext;
    private BluetoothGatt mBleGatt;
    private BleGattCallback mGattCallback;

    /**
     * Maps each service UUID string to its characteristics by UUID string; filled in
     * onServicesDiscovered and cleared by reset. Keys come from UUID.toString, which gives
     * lowercase hex with dashes, so lookup strings must use that form, as the constants above do.
     */
    private HashMap<String, Map<String, BluetoothGattCharacteristic>> servicesMap = new HashMap<>();
    private ConnectCallback connectCallback; //连接回调
    private OnWriteCallback writeCallback; //写数据回调
    /**
     * Wraps the OldScanCallback for the legacy scan API; ScanBle replaces it on every call.
     */
    BleDevceScanCallback bleDeviceScanCallback;
    /**
     * Null until XDBle runs; onCharacteristicChanged appends every ECG packet to it.
     */
    private StringBuilder stringBuilder; //心电数据缓存
    
    /**
     * Set on STATE_CONNECTED, before services are discovered; the connect timeout checks it.
     */
    private boolean isConnectok = false; //是否连接成功
    /**
     * Set by CloseBleConn so the disconnect callback and the connect timeout skip onConnFailed;
     * cleared on the next STATE_CONNECTED or when the timeout runs.
     */
    private boolean isMybreak = false; //是否是手机调用断开了
    /**
     * Listeners keyed by the string given to RegistReciveListener; each one gets every parsed ECG
     * or blood-pressure message.
     */
    private ReceiverRequestQueue mReceiverRequestQueue = new ReceiverRequestQueue(); //接收数据管理
    /**
     * Needs a connection whose services have been discovered; otherwise both calls find no
     * characteristic and return false with no effect.
     */
    public void XYBle(){
          // These are the standard Blood Pressure service (0x1810) and its Measurement
          // characteristic (0x2A35), enabled as indication. The following call enables
          // notification on Intermediate Cuff Pressure (0x2A36, XUEYA_Pressure).
          setEnableINDICATION(true,XUEYA_SERVICE,XUEYA_NOTIFY);
          // Blocks the calling thread for 200 ms between the two descriptor-write sequences; an
          // interrupt just ends the pause early.
          try {
   		 CrashLog.i(TAG, "sleep(200)...");
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
          setEnableNOTIFICATION(true,XUEYA_SERVICE ,XUEYA_Pressure);
    }
    /**
     * Created by XDBle and null until then; onCharacteristicChanged posts to it for every ECG
     * packet.
     */
    private Handler handler;
    /**
     * Starts an ECG session: resets count, builds the poll handler, enables notifications on the
     * ECG characteristic, then sends two start-up commands with pauseMs pauses, and the second
     * one's success schedules the first resend. new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, and the messages below run there.
     */
    public void XDBle(){
    	count=0;
	     handler = new Handler() {
	            public void handleMessage(Message msg) {
	                switch (msg.what) {
                // Sent by onCharacteristicChanged for each ECG packet below the limit: cancels the
                // pending resend, sends the poll command and, on success, arms a new resend 200 ms
                // later.
                case 3://心电数据轮询
           	 		// Drops a resend queued by an earlier success, so at most one resend timer is
           	 		// pending after each packet.
           	 		handler.removeMessages(6);
                	WriteBuffer("55AA0300FC",XINDIAN_SERVICE,XINDIAN_WRITE,new OnWriteCallback() {
	            		      @Override
	            		      public void onSuccess() {
	            		    	  CrashLog.i(TAG, "WriteBuffer===onSuccess==55AA0300FC");	
	            		    	 handler.sendEmptyMessageDelayed(6, 200);
	            		      }

	            		      @Override
	            		      public void onFailed(int state) {
	            		    	  // Failure only logs and schedules nothing, so polling resumes
	            		    	  // only when another packet sends message 3.
	            		    	  CrashLog.i(TAG, "WriteBuffer===onFailed==55AA0300FC");	  
	            		      }
	            		    });
           	    break;
                // Re-sends the poll command; if no packet arrives to cancel it, the command
                // repeats 200 ms after each successful write.
                case 6://重发
              	WriteBuffer("55AA0300FC",XINDIAN_SERVICE,XINDIAN_WRITE,new OnWriteCallback() {
            		      @Override
            		      public void onSuccess() {
            		    	  CrashLog.i(TAG, "WriteBuffer===onSuccess==55AA0300FC重发");	
            		    	 // No resend once the session has passed 300 packets.
            		    	 if(count<(300+1))
            		    		 handler.sendEmptyMessageDelayed(6, 200);
            		      }

            		      @Override
            		      public void onFailed(int state) {
            		    	  CrashLog.i(TAG, "WriteBuffer===onFailed==55AA0300FC重发");	
            		      }
            		    });
                    break;
                }
	            }
	        };
    	 // A fresh buffer for each session; onCharacteristicChanged also clears it while count is
    	 // 0.
    	 stringBuilder = new StringBuilder();
  	  // The boolean result is ignored, so the writes below go ahead even when the characteristic
  	  // was not found.
  	  setEnableNOTIFICATION(true,XINDIAN_SERVICE,XINDIAN_NOTIFY);
  	  try {
  		CrashLog.i(TAG, "sleep(150)..."+count);
			// Android GATT allows one outstanding operation. This pause gives the descriptor write
			// time to finish before the next write, which would otherwise be rejected. pauseMs sets
			// the pause, 200 ms by default.
			Thread.sleep(pauseMs);
		} catch (InterruptedException e) {
		}
	  // From here count is non-zero, so packets arriving during the start-up writes are appended
	  // rather than clearing stringBuilder.
	  count=1;
  	  WriteBuffer("55AA0501FB",XINDIAN_SERVICE,XINDIAN_WRITE,new OnWriteCallback() {
    		      @Override
    		      public void onSuccess() {
    		    	  CrashLog.i(TAG, "WriteBuffer===onSuccess==55AA0501FB");	
    		      }

    		      @Override
    		      public void onFailed(int state) {
    		    	  CrashLog.i(TAG, "WriteBuffer===onFailed==55AA0501FB");	  
    		      }
    		    });
  	  try {
    		CrashLog.i(TAG, "sleep(150)..."+count);
			Thread.sleep(pauseMs);
		} catch (InterruptedException e) {
		}
  	  count=2;
  	 // Each WriteBuffer call replaces writeCallback, so a write result is reported to whichever
  	 // callback was stored last; only this command's success starts the resend loop.
  	 WriteBuffer("55AA0400FB",XINDIAN_SERVICE,XINDIAN_WRITE,new OnWriteCallback() {
    		      @Override
    		      public void onSuccess() {
    		    	  CrashLog.i(TAG, "WriteBuffer===onSuccess==55AA0400FB");	
    	        		 handler.sendEmptyMessageDelayed(6, 200);
    		      }

    		      @Override
    		      public void onFailed(int state) {
    		    	  CrashLog.i(TAG, "WriteBuffer===onFailed==55AA0400FB");	  
    		      }
    		    });

    }

    /**
     * 获取单例
     * @return
     */
    public static synchronized BleController getInstance() {
        if (null == mBleController) {
            mBleController = new BleController();
        }
        
        return mBleController;
    }
    
    /**
     * 初始化蓝牙模块,连接前必须要初始化
     * @param context
     * @return
     */
    public BleController initble(Context context){
    	if(mContext == null) {
    		this.mContext = context.getApplicationContext();
            this.mBlehManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if(mBlehManager == null){
            	 CrashLog.i(TAG, "BluetoothManager init error!");
            }      
            this.mBleAdapter = mBlehManager.getAdapter();
            if(mBleAdapter == null){
            	 CrashLog.i(TAG, "BluetoothManager init error!");
            }
            // One callback object serves every connectGatt call, so its handlers act on whatever
            // mBleGatt currently is.
            this.mGattCallback = new BleGattCallback();
    	}
    	return this;
    }
    
    /**
     * 开始扫描
     * @param  connectCallback 扫描回调
     */
    public void ScanBle(int time, final boolean start, final OldScanCallback connectCallback,ScanCallback newscanCallback) {
    	CrashLog.i(TAG, Build.VERSION.SDK_INT+"=VERSION="+"ScanBle: =000=="+time+start);
    	this.newscanCallback=newscanCallback;
    	// BluetoothAdapter.enable only requests the adapter to turn on and returns at once; the
    	// scan below is attempted right away.
    	if(!isEnable()) {
    		mBleAdapter.enable();
            CrashLog.i(TAG, "Bluetooth is not open!");
        }
    	if(mBleGatt != null) {
    		mBleGatt.close();
    	}
        reset();
        bleDeviceScanCallback=new BleDevceScanCallback(connectCallback);
        
        if (start) {
        	CrashLog.i(TAG, "ScanBle: =111=="+mScanning);
            if (mScanning){
                return;
            }
            
            // At the deadline the scan is stopped through the same API choice as the start below,
            // then the OldScanCallback's onSuccess is called.
            ScanBleRun=new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&newfun) {
                    	// getBluetoothLeScanner returns null while the adapter is off, so the
                    	// legacy stop is used then.
                    	if(mBleAdapter.getBluetoothLeScanner() != null) {
                    		mBleAdapter.getBluetoothLeScanner().stopScan(newscanCallback);
                        } else {
                            mBleAdapter.stopLeScan(bleDeviceScanCallback);                            
                        }
                    } else {
                        mBleAdapter.stopLeScan(bleDeviceScanCallback);
                    } 
                    CrashLog.i(TAG, "ScanBle: =333=="+mScanning);
                    connectCallback.onSuccess();
                }
            };
            // Example: time 5000 stops after 5 s; time 0 or -1 falls back to SCAN_TIME, 60 s. A
            // later Connect clears this task through delayConnectResponse, and onSuccess then
            // never runs.
            mHandler.postDelayed(ScanBleRun, time <= 0 ? SCAN_TIME : time);
            
            // Set before the scan starts, so a second start call returns early.
            mScanning = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&newfun) {
                if(mBleAdapter.getBluetoothLeScanner() != null) {
                    mBleAdapter.getBluetoothLeScanner().startScan(newscanCallback);
                    CrashLog.i(TAG, "ScanBle: mScanning=222=="+mScanning+"==startScan==");
                } else {
                	boolean b=mBleAdapter.startLeScan(bleDeviceScanCallback);
                	CrashLog.i(TAG, "ScanBle: mScanning=222=="+mScanning+"==startLeScan=="+b);
                }
            } else {
            	boolean b=mBleAdapter.startLeScan(bleDeviceScanCallback);
            	CrashLog.i(TAG, "ScanBle: mScanning=222=="+mScanning+"==startLeScan=="+b);
            } 
            
        } else {
        	 // This stop path leaves ScanBleRun posted, so its onSuccess still runs at the old
        	 // deadline; StopScanBleRun removes that task as well.
        	 mScanning = false;
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&newfun) {
                 if(mBleAdapter.getBluetoothLeScanner() != null) {
                     mBleAdapter.getBluetoothLeScanner().stopScan(newscanCallback);
                 } else {
                     mBleAdapter.stopLeScan(bleDeviceScanCallback);
                 }
             } else {
                 mBleAdapter.stopLeScan(bleDeviceScanCallback);
             }
        }
        
    }
    /**
     * Stops a scan if a callback was ever set up and cancels the pending deadline, so onSuccess is
     * not called. Unlike ScanBle it leaves the GATT connection alone.
     */
    public void StopScanBleRun(){
    	if(mBleAdapter != null && (newscanCallback != null || bleDeviceScanCallback != null)) {
          mScanning = false;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&newfun) {
              if(mBleAdapter.getBluetoothLeScanner() != null) {
                  mBleAdapter.getBluetoothLeScanner().stopScan(newscanCallback);
              } else {
                  mBleAdapter.stopLeScan(bleDeviceScanCallback);
              }
          } else {
        	   mBleAdapter.stopLeScan(bleDeviceScanCallback);
          }
    	}
        if (mHandler != null && ScanBleRun != null) {
            mHandler.removeCallbacks(ScanBleRun);
        }
    }
    /**
     * 开始扫描，有超时
     * @param start
     * @param connectCallback
     */
    public void ScanBle(boolean start, final OldScanCallback connectCallback,ScanCallback newscanCallback) {
        // Delegates with the 60 s default scan window.
        ScanBle(SCAN_TIME, start, connectCallback,newscanCallback);
    }
    
    /**
     * 连接设备
     * @param deviceAddress    需要连接设备的MAC地址
     * @param connectCallback   连接回调
     */
    public void Connect(int time, final String deviceAddress, final ConnectCallback connectCallback) {
        // Returns without calling connectCallback when initble found no adapter or no address is
        // given.
        if (null == this.mBleAdapter || null == deviceAddress) {
            CrashLog.i(TAG, "No device found at this address："+deviceAddress);
            return;
        }
        
        // getRemoteDevice throws IllegalArgumentException for a string that is not a valid MAC
        // address, rather than returning null.
        remoteDevice = this.mBleAdapter.getRemoteDevice(deviceAddress);
        if (null == remoteDevice) {
            CrashLog.i(TAG, "Device not found.  Unable to connect.");
            return;
        }
        
        this.connectCallback = connectCallback;
        
        // The previous connection's client is released before a new one is opened.
        if(mBleGatt != null) {
        	mBleGatt.close();
        }
        // autoConnect false requests a direct connection; results reach mGattCallback, which
        // discovers services and only then calls onConnSuccess.
        this.mBleGatt = remoteDevice.connectGatt(mContext, false, mGattCallback);
        CrashLog.i(TAG, "connecting mac-address:"+deviceAddress);
        // Arms the timeout that reports onConnFailed if STATE_CONNECTED has not arrived within
        // time ms, or 10 s when time is zero or less.
        delayConnectResponse(time);
    }
    
    /**
     * 连接设备
     * @param mac    需要连接设备的MAC地址
     * @param connectCallback   连接回调
     */
    public void Connect(final String mac, final ConnectCallback connectCallback) {
        Connect(CONNECTION_TIME_OUT, mac, connectCallback);
    }
    
    /**
     * 注册接收数据回调
     * @param key
     * @param requestCallback
     */
    public void RegistReciveListener(String key, OnReceiverCallback requestCallback) {
        // Listeners are called on the main thread from onCharacteristicChanged for every ECG and
        // blood-pressure packet.
        mReceiverRequestQueue.set(key, requestCallback);
    }
    
    /**
     * 卸载接口回调
     * @param key
     */
    public void UnregistReciveListener(String key) {
        mReceiverRequestQueue.removeRequest(key);
    }
    
    /**
     * 关闭
     */
    public void CloseBleConn() {
        // Disconnects, then marks the disconnect as requested so onConnectionStateChange and the
        // connect timeout skip onConnFailed. mBlehManager is dropped, but initble will not rebuild
        // it because mContext stays set; the adapter and callback remain in use.
        disConnection();
        isMybreak = true;
        mBlehManager = null;
    }
    
    /**
     * False when initble found no adapter, so an uninitialised controller is treated like disabled
     * Bluetooth.
     */
    private boolean isEnable() {
        if(mBleAdapter != null){
            return mBleAdapter.isEnabled();
        }
        else{
            return false;
        }
    }

    //重置,断开连接时
    private void reset() {
        // Clears the connected flag and the discovered characteristics, so lookups return null
        // until the next onServicesDiscovered.
        isConnectok = false;
        servicesMap.clear();
    }
    
    //开始连接,延时
    private void delayConnectResponse(int time) {
        // Removes every task and message on mHandler, including a scan deadline posted by ScanBle
        // and any earlier timeout, so only one connect timeout is pending.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Neither connected nor closed by the user: the attempt is dropped and reported.
                // Otherwise isMybreak is set back to false.
                if(!isConnectok && !isMybreak){
                	 CrashLog.i(TAG,"connect timeout");
                    disConnection();
                    reConnect();
                } else {
                    isMybreak = false;
                }
            }
        }, time <= 0 ? CONNECTION_TIME_OUT :  time);
    }
    
    /**
     * Calls disconnect but not close, so the client stays open until the next Connect or ScanBle
     * closes it; reset runs at once instead of waiting for the disconnected callback.
     */
    public void disConnection() {
        if (mBleAdapter != null && mBleGatt != null) {
            mBleGatt.disconnect();
            reset();
            return;
        }
        
        CrashLog.i(TAG, "disconnection error maybe no init");
    }
    
    /**
     * 写入内容
     * @param data
     * @param serviceUUID
     * @param characterUUID
     * @param writeCallback
     */
    public void WriteBuffer(String data, String serviceUUID, String characterUUID, OnWriteCallback writeCallback) {
    	// Stored for onCharacteristicWrite; one field is shared, so a later WriteBuffer call
    	// replaces the callback that hears about an earlier write.
    	this.writeCallback = writeCallback;
    	boolean b=false;
        if(!this.isEnable()){
        	// Reported synchronously on the caller's thread, unlike the main-thread results from
        	// onCharacteristicWrite.
        	writeCallback.onFailed(OnWriteCallback.FAILED_BLUETOOTH_DISABLE);
        	CrashLog.i(TAG, "FAILED_BLUETOOTH_DISABLE");
        	return;
        }
        // Returns null before services are discovered or for an unknown UUID pair; then nothing is
        // written and the callback is not called.
        BluetoothGattCharacteristic mBleGattCharacteristic = getBluetoothGattCharacteristic(serviceUUID, characterUUID);
        if (mBleGatt == null || mBleGattCharacteristic == null){
        	CrashLog.i(TAG, "mBleGatt == null ||mBleGattCharacteristic==null");
        	return;
        }
        List<BluetoothGattDescriptor> bc=mBleGattCharacteristic.getDescriptors();
    	CrashLog.i(TAG, "WriteBuffer =11=="+bc.size());
    	 // Before each command, every descriptor of the written characteristic gets
    	 // ENABLE_NOTIFICATION_VALUE; the results are only logged.
    	 for(BluetoothGattDescriptor descriptor:bc){    	    		
         	descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);    	
    		 b= mBleGatt.writeDescriptor(descriptor);
    		 CrashLog.i(TAG, descriptor.getUuid()+"==WriteBuffer =22=for=="+b);
    	 }
        if(null == mBleGattCharacteristic) {
        	writeCallback.onFailed(OnWriteCallback.FAILED_INVALID_CHARACTER);
        	CrashLog.i(TAG, "FAILED_INVALID_CHARACTER");
        	return;
        }
		// WRITE_TYPE_DEFAULT requests a write with response, so onCharacteristicWrite reports the
		// outcome.
		mBleGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		mBleGattCharacteristic.setValue(HexUtil.hexStringToBytes(data));
		 b= mBleGatt.writeCharacteristic(mBleGattCharacteristic);
		CrashLog.i(TAG, "send==b:" + b+"==data："+data+"==HexUtil："+HexUtil.hexStringToBytes(data));
		// A false return means the stack did not accept the write. The retries block the calling
		// thread for up to about 2 s and stop at the first accepted attempt; if none is accepted,
		// this method reports nothing to writeCallback.
		if(!b){
			// 写入失败时最多重试10次
			 for (int i = 0; i < 10; i++) {
				 try {
			        Thread.sleep(200);
			        } catch (Exception e) {
			        }
					 boolean aa= mBleGatt.writeCharacteristic(mBleGattCharacteristic);
					CrashLog.i(TAG,i+ "send==a:" + aa+"==data："+data+"==HexUtil："+HexUtil.hexStringToBytes(data));
					if(aa)break;
			 }
		}
    }
    
    /**
     * Registers locally for changes on the characteristic, then writes ENABLE_INDICATION_VALUE to
     * each of its descriptors. The enable flag only reaches setCharacteristicNotification, so
     * descriptors always get the enable value. Returns true once registration succeeds, whatever
     * the descriptor writes returned, and false when the connection or characteristic is missing.
     */
    public boolean setEnableINDICATION(boolean enable,String serviceUUID,String notifyUUID){
    	boolean b=false;
    	 // Throws IllegalArgumentException when Bluetooth is off, since
    	 // getBluetoothGattCharacteristic checks that first.
    	 BluetoothGattCharacteristic mBleGattCharacteristic = getBluetoothGattCharacteristic(serviceUUID, notifyUUID);
         if (mBleGatt == null || mBleGattCharacteristic == null){
             return false;
         }
         CrashLog.i(TAG, "enableNotification =00=="+enable+notifyUUID);
     	if (!mBleGatt.setCharacteristicNotification(mBleGattCharacteristic, enable)) {
     		return false;
     	}
     	 List<BluetoothGattDescriptor> bc=mBleGattCharacteristic.getDescriptors();
     	 CrashLog.i(TAG, "enableNotification =11=="+bc.size());
     	 for(BluetoothGattDescriptor descriptor:bc){    	    		
          	descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);    	
     		 b= mBleGatt.writeDescriptor(descriptor);
     		 CrashLog.i(TAG, descriptor.getUuid()+"==ENABLE_INDICATION_VALUE =22=for=="+b);
     	 }
		return true;
    }
    /**
     * Same steps as setEnableINDICATION, but writes ENABLE_NOTIFICATION_VALUE, for characteristics
     * that notify rather than indicate.
     */
    public boolean setEnableNOTIFICATION(boolean enable,String serviceUUID,String notifyUUID){
    	boolean b=false;
    	 BluetoothGattCharacteristic mBleGattCharacteristic = getBluetoothGattCharacteristic(serviceUUID, notifyUUID);
         if (mBleGatt == null || mBleGattCharacteristic == null){
             return false;
         }
         CrashLog.i(TAG, "setBloodPressure =00=="+enable+notifyUUID);
     	if (!mBleGatt.setCharacteristicNotification(mBleGattCharacteristic, enable)) {
     		return false;
     	}
     	 List<BluetoothGattDescriptor> bc=mBleGattCharacteristic.getDescriptors();
     	 CrashLog.i(TAG, "setBloodPressure =11=="+bc.size());
     	 for(BluetoothGattDescriptor descriptor:bc){    	    		
          	descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);    	
     		 b= mBleGatt.writeDescriptor(descriptor);
     		 CrashLog.i(TAG, descriptor.getUuid()+"==ENABLE_NOTIFICATION_VALUE =33=for=="+b);
     	 }
		return true;
    }
    
    /**
     * Debug dump: bit 0x01 of the characteristic's property flags picks UINT16 or UINT8, then the
     * integers at offsets 0 to 19 are logged with the tag. getIntValue returns null past the end
     * of the value, unboxing that throws, and the catch leaves g at 0, so offsets beyond a short
     * value log 0.
     */
    public void getmessage(String tag,BluetoothGattCharacteristic characteristic){
    	 int flag = characteristic.getProperties();
         int format = -1;
         if ((flag & 0x01) != 0) {
             format = BluetoothGattCharacteristic.FORMAT_UINT16;
             CrashLog.i(TAG, flag+"==Heart rate format UINT16." +"==="+tag);
         } else {
             format = BluetoothGattCharacteristic.FORMAT_UINT8;
             CrashLog.i(TAG, flag+"==Heart rate format UINT8." +"===" + tag);
         }
         if(characteristic == null && characteristic.getValue()==null ) return ;
         for(int i=0;i<20;i++){
        	 int g = 0;
		try {
			g = characteristic.getIntValue(format, i);
		} catch (Exception e) {
			 e.printStackTrace();
		}
             CrashLog.i(TAG,tag+i+ "===" +  String.format("Received heart rate: %d", g));
         }
    }
    /**
     * 字符串转utf-8编码
     * @param string
     * @return
     */
    public static String toUtf8(String string) {
          if (string == null) {
              return null;
          }
          
          try {
              return URLEncoder.encode(string, "UTF-8");
          } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
          }
          
          return null;
    }    
    
    /**
     * 获取蓝牙服务
     * @param serviceUUID
     * @return
     */
    public BluetoothGattService getService(UUID serviceUUID){
   	 // Returns null with no connection; otherwise the platform lookup, which also gives null for a
   	 // service that has not been discovered.
   	 if(mBleAdapter == null ||mBleGatt == null) {
            CrashLog.i(TAG, "BluetoothAdapter not initialized");
            return null;
         }     
           
    	 return mBleGatt.getService(serviceUUID);
    }
    
    
    /**
     * 拿到该蓝牙设备的特征值
     * @param serviceUUID
     * @param characterUUID
     * @return
     */
    private BluetoothGattCharacteristic getBluetoothGattCharacteristic(String serviceUUID, String characterUUID){
        // Throws rather than returning null when Bluetooth is off, so callers that skip isEnable
        // see the exception.
        if(!isEnable()) {
            throw new IllegalArgumentException(" Bluetooth is no enable please call BluetoothAdapter.enable()");
        }
        if(mBleGatt == null){
            CrashLog.i(TAG, "mBluetoothGatt is null");
            return null;
        }
        
        Map<String, BluetoothGattCharacteristic> characteristicMap = servicesMap.get(serviceUUID);
        if(characteristicMap == null) {
            CrashLog.i(TAG, "Not found the serviceUUID!");
            return null;
        }
        
        BluetoothGattCharacteristic characteristic = null;
        Set<Map.Entry<String, BluetoothGattCharacteristic>> cests = characteristicMap.entrySet();
        // Matches by exact string equality, so the UUID must be lowercase with dashes as
        // UUID.toString writes it; a miss returns null.
        for(Map.Entry<String, BluetoothGattCharacteristic> cest : cests) {
            if(characterUUID.equals(cest.getKey())){
                characteristic = cest.getValue();
                break;
            }
        }
        
        return characteristic;
    }
    /**
     * Runs listener and write callbacks on the main thread: directly when already there, otherwise
     * posted to mHandler, which uses the main Looper. GATT callbacks arrive on a binder thread, so
     * they take the posting path.
     */
    private void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            if (mHandler != null) {
                mHandler.post(runnable);
            }
        }
    }
    
    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    
    /**
     * Reports onConnFailed on the main thread and logs; it does not start a new connection.
     */
    private void reConnect() {
    	if(connectCallback != null){
    		runOnMainThread(new Runnable() {
    			@Override
    			public void run() {
                    connectCallback.onConnFailed();
    			}
    		});
    	}
    	CrashLog.i(TAG, "Ble disconnect or connect failed!");
    }
    
    /**
     * Called from onServicesDiscovered, not on STATE_CONNECTED, so servicesMap is filled when
     * onConnSuccess runs and writes can find their characteristics.
     */
    private void connSuccess(){
        if(connectCallback != null){
        	runOnMainThread(new Runnable() {
    			@Override
    			public void run() {
                    connectCallback.onConnSuccess();
    			}
    		});   	
        }
        CrashLog.i(TAG, "Ble connect success!");
    }
    
    /**
     * BLE连接状态回调
     */
    private class BleGattCallback extends BluetoothGattCallback {
        /**
         * On connect, the flags are set and service discovery starts; the connection counts as
         * ready only after onServicesDiscovered. On disconnect, a drop not requested through
         * CloseBleConn is reported as onConnFailed, and the discovered characteristics are
         * cleared.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        	CrashLog.i(TAG, "onConnectionStateChange ===" + gatt.toString());
            if (newState == BluetoothProfile.STATE_CONNECTED) {//连接成功
            	
                BleController.this.isMybreak = false;
                
                BleController.this.isConnectok = true;             
              //发现服务
              BleController.this.mBleGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//断开连接
              if (!BleController.this.isMybreak) {
                  BleController.this.reConnect();
              }
              reset();
            }

        }
        
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            
            CrashLog.i(TAG, "0onServicesDiscovered ===" + status);
            if(mBleGatt == null || status != BluetoothGatt.GATT_SUCCESS) {
                return;
            } 
            
            List<BluetoothGattService> bluetoothGattServices = mBleGatt.getServices();
            for(int i = 0; i < bluetoothGattServices.size(); ++i){
                Map<String, BluetoothGattCharacteristic> characteristicMap = new HashMap<>();
                BluetoothGattService service = bluetoothGattServices.get(i);
                String serviceUUID = service.getUuid().toString();
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for(int j = 0; j < characteristics.size(); ++j){
                	characteristicMap.put(characteristics.get(j).getUuid().toString(), characteristics.get(j));
                    CrashLog.i(TAG,"onServicesDiscovered=serviceUuid=="+serviceUUID+"==characteristics.get(j).getUuid()=="+characteristics.get(j).getUuid().toString()+"characteristics.get(j)=="+characteristics.get(j));
                }
                // put replaces any earlier entry with the same key, so a service UUID that appears
                // twice keeps only its last characteristics.
                servicesMap.put(serviceUUID, characteristicMap);
            }            
            BleController.this.connSuccess();
        }
        
        @Override
     	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
     		super.onCharacteristicRead(gatt, characteristic, status);
     		CrashLog.i(TAG, "onCharacteristicRead ===" + gatt.toString());
         	// 蓝牙特性读取返回的回调函数
     		if (mReceiverRequestQueue != null) { //如果接收数据请求不为空
     			HashMap<String, OnReceiverCallback> requestCallbackList = mReceiverRequestQueue.getMap();
     			final byte[] val = characteristic.getValue();

     			//调试用,查看返回的数据信息
     			byte[] value = characteristic.getValue();
     			if(value != null && value.length > 0) {
     				final StringBuilder result = new StringBuilder(value.length);
     				for(byte byteChar:value) {
     					result.append(String.format("%02X ", byteChar));
     				}
     				CrashLog.i(TAG, "onCharacteristicRead == "+result.toString());
     			}
     		}
     	}
        
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            CrashLog.i(TAG, "onCharacteristicWrite ===" + gatt.toString());

            // 发送数据回调
            if(writeCallback != null){
                if(BluetoothGatt.GATT_SUCCESS == status){
                	writeFailedTryAgain=false;
                	runOnMainThread(new Runnable() {  
        			    @Override
        			    public void run() {  
        			    	writeCallback.onSuccess();
        			    }  
    			    });
                    CrashLog.i(TAG, "Send data success!");
                } else {
                	if(!writeFailedTryAgain){
                		// 失败后重试一次
                		writeFailedTryAgain=true;
                		// The outcome of this retry comes back through this same method.
                		gatt.writeCharacteristic(characteristic);
                	}else{
                    	writeFailedTryAgain=false;
                    	runOnMainThread(new Runnable() {  
    	                    @Override
    	                    public void run() {  
    	                    	writeCallback.onFailed(OnWriteCallback.FAILED_OPERATION);
    	                    }  
                        });
                	}
                    CrashLog.i(TAG, "Send data failed!==status="+status);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if(characteristic == null && characteristic.getValue()==null ) return ;
            
            // 收到数据上传
            final int packetType = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            CrashLog.i(TAG, "onCharacteristicChanged: ==heartRate="+packetType	);
            if(packetType==165){//心电的数据包以165开头
            	// The buffer clears only at count 0, so within an XDBle session every packet adds
            	// to one growing string.
            	if(count==0)stringBuilder.setLength(0);
            	String message="";
            	// Bytes 3 to 18, sixteen values, are appended as unsigned decimals each followed
            	// by a comma; bytes 10, 200, 7 give "10,200,7,". A value shorter than 19 bytes
            	// makes getIntValue return null, and unboxing it throws.
            	for(int i=3;i<19;i++){
            	int	xinDian = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8,i);
            	if(i==3)
            		message= xinDian +",";
            	else
            		message=message+xinDian+",";
            }
            	stringBuilder.append(message );
         	CrashLog.i(TAG,count+"==length()=="+stringBuilder.length()+ "==onCharacteristicChanged = " + message +"="+HexUtil.bytesToHexString(characteristic.getValue()));
         	// From count 301 on, the pending resend is cancelled and no poll is sent, which ends
         	// the ECG loop; below that, each packet triggers the next poll through message 3.
         	if(count>=(300+1))
         		handler.removeMessages(6);
         	else{
         		 Message msg = new Message();
                  msg.what = 3;
                  // Runs on the thread of the handler built in XDBle, not on this callback's
                  // thread.
                  handler.sendMessage(msg);
         	}
            CrashLog.i(TAG, "onCharacteristicChanged...count===" +count);
			// Incremented after the poll decision; the listener runnables read count when they
			// run, not when they are posted.
			count++;
			  if (mReceiverRequestQueue != null) { //如果接收数据请求不为空
		            HashMap<String, OnReceiverCallback> requestCallbackList = mReceiverRequestQueue.getMap();
		            for(String key:mReceiverRequestQueue.getMap().keySet()){
		                final OnReceiverCallback requestCallback = requestCallbackList.get(key);
		                        runOnMainThread(new Runnable() {
		                            @Override
		                            public void run() {
		                                // stringBuilder and count are read when this runs on the
		                                // main thread, so a listener sees their state at that
		                                // moment, which may already include later packets.
		                                requestCallback.onReceiver(stringBuilder.toString(),count,characteristic);
		                            }
		                        });
		                }
		        }           
            }
          //血压
            if(packetType==30){
            	// Three unsigned bytes are taken from offsets 1, 3 and 14.
            	int systolic = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            	int mean = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3);
            	int rate = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 14);//脉率
            	String message="";
                		// Each value below 100 gets one leading 0, so readings of 10 to 999 fill
                		// three digits each: systolic 120, mean 95, rate 72 give "120095072".
                		if(systolic>=100)
                			 message=""+systolic ;
                		else
                			 message="0"+systolic ;
                		if(mean>=100)
                			 message=message+mean ;
                		else
                			 message=message+"0"+mean ;
                		if(rate>=100)
                			 message=message+rate ;
                		else
                			 message=message+"0"+rate ;
            	CrashLog.i(TAG, "===FORMAT_UINT8: ==message="+message);
                if (mReceiverRequestQueue != null) { //如果接收数据请求不为空
     	            HashMap<String, OnReceiverCallback> requestCallbackList = mReceiverRequestQueue.getMap();
     	            for(String key:mReceiverRequestQueue.getMap().keySet()){
     	                final OnReceiverCallback requestCallback = requestCallbackList.get(key);
     	                // count is passed unchanged; blood-pressure packets do not advance it.
     	                final String finalMessage = message;
     	                   runOnMainThread(new Runnable() {
     	                            @Override
     	                            public void run() {
     	                                requestCallback.onReceiver(finalMessage,count,characteristic);
     	                            }
     	                        });
     	                }
     	        }              
                }
          }
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Descriptor reads are only logged.
            super.onDescriptorRead(gatt, descriptor, status);
            CrashLog.i(TAG, "onDescriptorRead ===" + gatt.toString());
        }
    }
    
    /**
     * Returns 3 by default. Through reflection it calls the adapter's hidden getConnectionState;
     * when that gives STATE_CONNECTED it checks bonded devices with the hidden isConnected, and
     * the first connected one decides: 1 when its name is non-empty and both its device class and
     * major class equal UNCATEGORIZED, otherwise 2. A reflective failure is printed and leaves 3.
     * It uses the default adapter, not the one from initble.
     */
    public int getConnectedBtDevice(){
    	int k=3;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
          Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
          method.setAccessible(true);
          int state = (int) method.invoke(bluetoothAdapter, (Object[]) null);
          if (state == BluetoothAdapter.STATE_CONNECTED) {
              CrashLog.i(TAG, "getConnectedBtDevice==BluetoothAdapter.STATE_CONNECTED");
              Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
              CrashLog.i(TAG, "getConnectedBtDevice==devices:" + devices.size());
              for (BluetoothDevice device : devices) {
                  Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                  method.setAccessible(true);
                  boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                  if (isConnected) {
                      String deviceName = device.getName();
                      BluetoothClass bluetoothClass = device.getBluetoothClass();
                      int deviceClass = bluetoothClass.getDeviceClass();
                      int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
                  
                      CrashLog.i(TAG, "getConnectedBtDevice==connected:"+deviceName + deviceClass+ majorDeviceClass);
                      if(deviceName != null && deviceName.length() > 0 && deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED && majorDeviceClass == BluetoothClass.Device.Major.UNCATEGORIZED){
                    	  k=1;
                    	  return k;
                      }else{
                    	  k=2;
                    	  return k;
                      }
                  }
              }
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      return k;
    }
    /**
     * 刷新设备缓存
     * @return 如果成功，则返回true，没有则返回false
     */
    public boolean refreshDeviceCache(){
       // Calls BluetoothGatt's hidden refresh method by reflection and returns its result; with no
       // client, or when the call throws, it returns false.
       if(mBleGatt != null) {
            try {
                BluetoothGatt gatt = mBleGatt;
                Method refresh = gatt.getClass().getMethod("refresh");
                if(refresh != null) {
                    boolean success = (Boolean) refresh.invoke(gatt);
                    return success;
                }
            } catch(Exception e) {
            	CrashLog.i(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }
}
