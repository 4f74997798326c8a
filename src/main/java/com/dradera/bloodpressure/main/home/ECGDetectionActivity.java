/*
 * Runs the ECG measurement screen for one person's bound devices, starting measurements remotely,
 * taking uploads over Bluetooth, or showing a saved record. The intent supplies the device list,
 * and the selected device's number and IMEI go into BpApplication statics that every presenter
 * call here reads. Tapping start queries stream 5505; if it is stale or empty, stream 5500 is
 * queried, and if that is also stale the Bluetooth button is offered. A confirmed start sends
 * "B70000", and stopping sends "B80000" and closes the screen. The Bluetooth path runs checkGps,
 * then intBle, then getlist, and packet counts from the receiver drive showpop's timeout. Shared
 * state (command, isTimeUpdate, pjCount, postDelayedcount) ties these callbacks together.
 */
package com.dradera.bloodpressure.main.home;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.GetEcgBean;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.iviewer.IAddGuanLianViewer;
import com.dradera.bloodpressure.main.home.iviewer.IEcgViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.utils.Bluetooth.BleController;
import com.dradera.bloodpressure.utils.Bluetooth.ListViewAdspter;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OldScanCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OnReceiverCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.SampleScanCallback;
import com.dradera.bloodpressure.utils.CrashLog;
import com.dradera.bloodpressure.utils.DateUtils;
import com.dradera.bloodpressure.utils.EcgView;
import com.dradera.bloodpressure.utils.EcgsView;
import com.dradera.bloodpressure.utils.NotificationEnabled;
import com.dradera.bloodpressure.utils.NotificationSetUtil;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.utils.TimeFormatUtils;
import com.dradera.bloodpressure.utils.Utils;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both viewer interfaces so HomePresenter reports every remote result back into the
 * callbacks below; each callback decides the next step of the flow.
 */
public class ECGDetectionActivity extends BaseActivity implements IOneNetViewer, IEcgViewer {


    /**
     * Main chart; it receives decoded integer samples from analysisData or stored string samples
     * from onSeccessGetEcg, and inItEcgHeight sizes it in pixels.
     */
    @BindView(R.id.ecg_view2)
    EcgsView ecg_view2;

    /**
     * Holds one chip per bound device; ontimeuser empties and refills it each time the selection
     * changes.
     */
    @BindView(R.id.ll_time_user)
    LinearLayout ll_time_user;

    /**
     * Only inItData draws on this view.
     */
    EcgView ecg_view;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_date)
    TextView tvTimeDate;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_ect_baogao)
    TextView tv_ect_baogao;
    @BindView(R.id.tv_see)
    TextView tv_see;
    /**
     * Its text doubles as state: "开始测量" means a tap starts the device query, "完成" means a tap
     * saves the result; the click handler branches on the text.
     */
    @BindView(R.id.tv_ecg_confirm)
    TextView tv_ecg_confirm;//完成

    /**
     * Becomes visible for devices whose IMEI contains "YHJ" and whenever a device is judged
     * offline, leading into checkGps.
     */
    @BindView(R.id.tv_ecg_ble)
    TextView tv_ecg_ble; //蓝牙上传


    /**
     * Person id passed to addGuanLian as the target of the link.
     */
    private String id;
    /**
     * Shown in the confirmation popup before data is linked.
     */
    private String name;
    /**
     * Id of an ECG record; when the intent sets it the screen shows that saved record, and
     * onEventBus replaces it after a Bluetooth upload.
     */
    private String itemId;
    /**
     * Compared with "1" in the confirm handler to close the screen without linking.
     */
    private String wgls;
    /**
     * Chart height in dp, turned into pixels by inItEcgHeight and passed to EcgView.setDatas.
     */
    int ecgHeight = 250;
    /**
     * Random demo series filled by inItData; device switching clears both lists.
     */
    private ArrayList<Integer> data1 = new ArrayList<>();
    private ArrayList<Integer> data2 = new ArrayList<>();
    private HomePresenter homePresenter;
    /**
     * Counter read by inItData's repeating runnable and reset to 0 on device switch.
     */
    private int tickCount = 0;
    /**
     * While true, the one-second clock leaves tvTimeDate alone so a record or measurement time
     * stays shown.
     */
    private boolean isTimeUpdate = false;
    /**
     * Comma-joined decimal samples from the last analysisData run, cleared on device switch.
     */
    private String dataStr = "";
    /**
     * Running total of lmb across all decoded packets; shown doubled in tv_number.
     */
    private int pjCount = 0;
    /**
     * Last command sent by toDevCeLiang; OnFail reads it to stay silent after a stop.
     */
    private String command;
    private DeviceListInfo item;
    private List<DeviceListInfo.List2Bean> listimei;
    /**
     * Set only by intBle, so it is null until the Bluetooth path has run, which is why each user
     * checks for null.
     */
    public BleController mBleController;
    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy so EventBus holds no
        // reference to a destroyed activity.
        EventBus.getDefault().register(this);
        // Created before inItView because inItView may already call getEcgData on it.
        homePresenter = new HomePresenter();
        inItView();
    }

    /**
     * One listener shared by the back, confirm and Bluetooth views, switching on the view id.
     */
    private View.OnClickListener clicks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_left:
                    finish();
                    break;
                case R.id.tv_ecg_confirm:
                    // The label is the state: "完成" appears only after data was decoded or an
                    // upload event arrived, so this branch saves, and any other label starts a
                    // measurement.
                    if ("完成".equals(tv_ecg_confirm.getText().toString())) {
                        // "1".contains(wgls) is true when wgls is "1" or empty, and the screen
                        // then closes without linking the data.
                        if ("1".contains(wgls)) {
                            finish();
                            return;
                        }

                        // Linking happens only after the user confirms in the popup; addECGData
                        // then reports through its own callbacks.
                        PopupWindowUtil.showPwSPH(ECGDetectionActivity.this, tvTitle, true, "确定为 <big>" + name + "</big> 添加心电数据吗？",
                                new PopupWindowUtil.onYxCallback() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        showLoadingView();
                                        addECGData();
                                    }
                                });
                    } else {
                        // The notification check gates the start; without it the user is sent to
                        // the system setting and nothing is queried.
                        if (!NotificationEnabled.isNotificationEnabled(ECGDetectionActivity.this)) {
                            showToast("请打开通知!");
                            NotificationEnabled.gotoSet(ECGDetectionActivity.this);
                        } else {
                            showLoadingView();
                            // Starts the online check; the result comes back in
                            // OnSuccessStreamId5505 or OnFail5505.
                            getDevData_StreamId5505();
                        }
                    }
                    break;

                case R.id.tv_ecg_ble:
                    // The Bluetooth upload path begins with the permission and GPS check, which
                    // leads to intBle.
                    checkGps();
                    break;

            }
        }
    };

    private void inItView() {
        tvTitle.setText("心电图");
        tv_ecg_confirm.setText("开始测量");
        tvLeft.setOnClickListener(clicks);
        tv_ecg_confirm.setOnClickListener(clicks);
        tv_ecg_ble.setOnClickListener(clicks);
        inItEcgHeight();

        // The clock reschedules itself once a second until the activity is destroyed, and redraws
        // while isTimeUpdate is unset, so clearing the flag (a device switch) brings it back.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (!isTimeUpdate) {
                    tvTimeDate.setText(TimeFormatUtils.getDateTimeStr(new Date()));
                }
                new Handler().postDelayed(this, 1000);
            }
        }, 1000);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
            itemId = intent.getStringExtra("itemId");
            wgls = intent.getStringExtra("wgl");
            // A non-empty itemId means a saved record is being viewed: the start button hides, the
            // clock freezes, and the record loads into onSeccessGetEcg.
            if (null != itemId && !"".equals(itemId)) {
                tv_ecg_confirm.setVisibility(View.GONE);
                tv_see.setVisibility(View.VISIBLE);
                isTimeUpdate = true;
                //查询心电图数据
                showLoadingView();
                homePresenter.getEcgData(itemId, this);
            }
            // The intent must carry an "item" with at least one entry in list2, since the first
            // entry is read without checks.
            item = (DeviceListInfo) intent.getSerializableExtra("item");
            listimei = item.getList2();
            // The first device is selected by default, and its number and IMEI become the targets
            // of all later presenter calls.
            DeviceListInfo.List2Bean list2Bean = listimei.get(0);
            list2Bean.setIsSelect(1);
            BpApplication.deviceIdecg = list2Bean.getFacility_number();
            BpApplication.deviceIMEIecg = list2Bean.getFacility_imei();

            // This runs after the itemId branch, so it sets the final visibility of both buttons
            // for every opened screen.
            if (list2Bean.getFacility_imei().contains("YHJ")) {
                tv_ecg_ble.setVisibility(View.VISIBLE);
                tv_ecg_confirm.setVisibility(View.GONE);
            } else {
                tv_ecg_ble.setVisibility(View.GONE);
                tv_ecg_confirm.setVisibility(View.VISIBLE);
            }

            // Builds the device chips after the first device has been marked selected, so that
            // chip is drawn highlighted.
            ontimeuser();
        }
    }

    private void inItEcgHeight() {
        float f = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with +0.5 rounding; at density 3.0 it gives 750.5, stored as 750,
        // and at 2.75 it gives 688.
        int height = (int) (ecgHeight * f + 0.5f);
        ecg_view2.getLayoutParams().height = height;
    }

    /**
     * Fills series 1 with 100 random values in 0 to 19 and series 2 with 500 values in 0 to 59.
     */
    private void inItData() {
        Random random = new Random();
        for (int a = 0; a < 100; a++) {
            int n = random.nextInt(20);
            data1.add(n);
        }
        ecg_view.setDatas(1, data1, ecgHeight);

        for (int a = 0; a < 500; a++) {
            int n = random.nextInt(60);
            data2.add(n);
        }
        ecg_view.setDatas(2, data2, ecgHeight);


        // The runnable posts itself again only while tickCount is above 500; starting from 0 the
        // first run makes it 1, so it then stops unless tickCount was already past 500.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tickCount++;
                if (tickCount > 500) {
                    int n = random.nextInt(60);
                    ecg_view.setDatas(n, ecgHeight);
                    new Handler().postDelayed(this, 100);
                }
            }
        }, 200);
    }

    private void getImeiData() {
        // Asks for the device state by IMEI; the answer arrives in OnSuccessImei.
        homePresenter.getOneNet_ImeiDataECG(BpApplication.deviceIMEIecg,this);
    }


    private void getDevData_StreamId() {
        // Reads stream "3200_0_5750"; the decoded packets arrive in OnSuccessStreamId.
        homePresenter.getOneNet_DevDataStreamECG(BpApplication.deviceIdecg, "3200_0_5750", 10, 5750, this);
    }

    private void getDevData_StreamId5500() {
        // Fallback query made when stream 5505 is missing or stale; the answer arrives in
        // OnSuccessStreamId5500 or OnFail5500.
        homePresenter.getOneNet_DevDataStreamECG(BpApplication.deviceIdecg, "3200_0_5500", 0, 5500, this);
    }

    private void getDevData_StreamId5505() {
        // First query of the start flow; the answer arrives in OnSuccessStreamId5505 or
        // OnFail5505.
        homePresenter.getOneNet_DevDataStreamECG(BpApplication.deviceIdecg, "3200_0_5505", 0, 5505, this);
    }

    /**
     * Sends the command held in command to the device; command must be set first, "B70000" before a
     * start and "B80000" in stopCeLiang.
     */
    private void toDevCeLiang() {
        // Targets the IMEI of the selected device; the reply lands in OnSuccessUpdate or OnFail.
        homePresenter.postOneNet_UpdateECG(BpApplication.deviceIMEIecg, "3200", "0", "5505", "20", command, this);
    }


    private void startIdleTimer() {
        // Schedules a task with an empty body every 200 ms after a 100 ms delay; no code here
        // cancels the Timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 100, 200);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ecg_detection;
    }

    /**
     * time is the countdown of seconds used by showpop, and postDelayedcount is the latest packet
     * count from the Bluetooth receiver.
     */
    int time = 5;
    int postDelayedcount = 0;

    @Override
    public void OnSuccess(OneNetBean data) {
        // The bean is not read; the call only ends the loading view.
        hideLoadingView();
    }


    @Override
    public void OnSuccessImei(OneNetByIMEIBean bean) {
        hideLoadingView();
        // A null bean is handled like an offline device: the Bluetooth button shows along with the
        // not-connected popup.
        if (bean == null) {
            tv_ecg_ble.setVisibility(View.VISIBLE);
            PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
            return;
        }
        if (bean.getOnline()) {
            //设备在线才开始测量，否则提示连接设备


            PopupWindowUtil.showPwSPH(ECGDetectionActivity.this, tvTitle, false, "<big>准备测量</big><br/><br/>点击'确认'开始", new PopupWindowUtil.onYxCallback() {
                @Override
                public void onSuccess(String msg) {
                    // The loading view's onSuccessed is how the user ends a running measurement;
                    // stopCeLiang then sends the stop command and closes.
                    showLoadingView("测量中...", new ISimpleViewer() {
                        @Override
                        public void onSuccessed(@Nullable Object obj) {
                            CrashLog.i("--停止测量--");
                            stopCeLiang();
                        }

                        @Override
                        public void onError(String errorCode) {
                            hideLoadingView();
                        }
                    });
                    // command must be set before toDevCeLiang, which sends whatever the field
                    // holds.
                    command = "B70000";
                    toDevCeLiang();
                }
            });


        } else {
            tv_ecg_ble.setVisibility(View.VISIBLE);
            PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);

        }


    }


    @Override
    public void OnSuccessStreamId5505(OneNetStreamId5505Bean datastreams) {
        hideLoadingView();
        // Each nested check guards one level of the response; any missing or empty level falls
        // through to the 5500 query instead of failing.
        if (datastreams != null) {
            if (datastreams.getDatastreams() != null && datastreams.getDatastreams().size() != 0) {
                if (datastreams.getDatastreams().get(0) != null) {
                    if (datastreams.getDatastreams().get(0).getDatapoints() != null && datastreams.getDatastreams().get(0).getDatapoints().size() != 0) {
                        if (datastreams.getDatastreams().get(0).getDatapoints().get(0) != null) {
                            if (datastreams.getDatastreams().get(0).getDatapoints().get(0).getAt() != null) {
                                String at = datastreams.getDatastreams().get(0).getDatapoints().get(0).getAt();
                                // Cuts the time string at its last '.', dropping the fraction so
                                // DateUtils.getString2Date can parse it.
                                String atTime = at.substring(0, at.lastIndexOf("."));
                                CrashLog.i("zhangsan", "OnSuccessStreamId5505:at=== " + atTime);
                                long time = DateUtils.getString2Date(atTime);

                                CrashLog.i("zhangsan", "OnSuccessStreamId5505:time=== " + time);
                                // 最近一条数据在 2 分钟内视为设备在线
                                boolean onLine = (System.currentTimeMillis() - time) / 1000 < 2 * 60 ? true : false;
                                CrashLog.i("zhangsan", (System.currentTimeMillis() - time) / 1000 + "==OnSuccessStreamId5505:onLine=== " + onLine);
                                if (onLine) {
                                    PopupWindowUtil.showPwSPH(ECGDetectionActivity.this, tvTitle, false, "<big>准备测量</big><br/><br/>点击'确认'开始", new PopupWindowUtil.onYxCallback() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            showLoadingView("测量中...", new ISimpleViewer() {
                                                @Override
                                                public void onSuccessed(@Nullable Object obj) {
                                                    BpApplication.logInfo("--停止测量--");
                                                    stopCeLiang();
                                                }

                                                @Override
                                                public void onError(String errorCode) {
                                                    hideLoadingView();
                                                }
                                            });
                                            command = "B70000";
                                            toDevCeLiang();
                                        }
                                    });
                                } else {

                                    // A stale 5505 point is not final; the 5500 stream gets the
                                    // next chance with a wider window.
                                    showLoadingView();
                                    getDevData_StreamId5500();
                                }

                            } else {
                                showLoadingView();
                                getDevData_StreamId5500();
                            }
                        } else {
                            showLoadingView();
                            getDevData_StreamId5500();
                        }
                    } else {
                        showLoadingView();
                        getDevData_StreamId5500();
                    }
                } else {
                    showLoadingView();
                    getDevData_StreamId5500();
                }
            } else {
                showLoadingView();
                getDevData_StreamId5500();
            }
        } else {
            showLoadingView();
            getDevData_StreamId5500();
        }
    }

    /**
     * Same checks as the 5505 handler, but this is the last step: every missing or stale case ends
     * in the not-connected popup and the Bluetooth button.
     */
    @Override
    public void OnSuccessStreamId5500(OneNetStreamIdBean datastreams) {
        hideLoadingView();
        if (datastreams != null) {
            if (datastreams.getDatastreams() != null && datastreams.getDatastreams().size() != 0) {
                if (datastreams.getDatastreams().get(0) != null) {
                    if (datastreams.getDatastreams().get(0).getDatapoints() != null && datastreams.getDatastreams().get(0).getDatapoints().size() != 0) {
                        if (datastreams.getDatastreams().get(0).getDatapoints().get(0) != null) {
                            if (datastreams.getDatastreams().get(0).getDatapoints().get(0).getAt() != null) {
                                String at = datastreams.getDatastreams().get(0).getDatapoints().get(0).getAt();
                                String atTime = at.substring(0, at.lastIndexOf("."));
                                CrashLog.i("zhangsan", "OnSuccessStreamId5500:at=== " + atTime);
                                long time = DateUtils.getString2Date(atTime);
                                CrashLog.i("zhangsan", "OnSuccessStreamId5500:time=== " + time);
                                // 最近一条数据在 5 分钟内视为设备在线
                                boolean onLine = (System.currentTimeMillis() - time) / 1000 < 5 * 60 ? true : false;
                                CrashLog.i("zhangsan", (System.currentTimeMillis() - time) / 1000 + "==OnSuccessStreamId5500:onLine=== " + onLine);
                                if (onLine) {
                                    PopupWindowUtil.showPwSPH(ECGDetectionActivity.this, tvTitle, false, "<big>准备测量</big><br/><br/>点击'确认'开始", new PopupWindowUtil.onYxCallback() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            showLoadingView("测量中...", new ISimpleViewer() {
                                                @Override
                                                public void onSuccessed(@Nullable Object obj) {
                                                    BpApplication.logInfo("--停止测量--");
                                                    stopCeLiang();
                                                }

                                                @Override
                                                public void onError(String errorCode) {
                                                    hideLoadingView();
                                                }
                                            });
                                            command = "B70000";
                                            toDevCeLiang();
                                        }
                                    });
                                } else {
                                    tv_ecg_ble.setVisibility(View.VISIBLE);
                                    PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
                                }

                            } else {
                                tv_ecg_ble.setVisibility(View.VISIBLE);
                                PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
                            }
                        } else {
                            tv_ecg_ble.setVisibility(View.VISIBLE);
                            PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
                        }
                    } else {
                        tv_ecg_ble.setVisibility(View.VISIBLE);
                        PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
                    }
                } else {
                    tv_ecg_ble.setVisibility(View.VISIBLE);
                    PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
                }
            } else {
                tv_ecg_ble.setVisibility(View.VISIBLE);
                PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
            }
        } else {
            tv_ecg_ble.setVisibility(View.VISIBLE);
            PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
        }
    }

    @Override
    public void OnFail5500() {
        // A failed 5500 request ends like a stale result, offering Bluetooth upload.
        tv_ecg_ble.setVisibility(View.VISIBLE);
        PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
    }

    @Override
    public void OnFail5505() {
        // A failed 5505 request goes straight to the offline prompt without trying 5500, unlike an
        // empty 5505 result.
        tv_ecg_ble.setVisibility(View.VISIBLE);
        PopupWindowUtil.showPwSPH(this, tvTitle, false, "<big>绑定设备未连接</big><br/><br/>请先将设备联网成功。<br/><br/>或者手动测量完成，点击蓝牙数据上传按钮！！！！", null);
    }

    @Override
    public void OnSuccessStreamId(OneNetStreamIdBean datastreams) {
        hideLoadingView();
        // The label changes to "完成" even when no datapoints follow, so the next tap goes to the
        // save branch.
        tv_ecg_confirm.setText("完成");
        if (datastreams.getDatastreams() != null && datastreams.getDatastreams().size() > 0) {
            if (datastreams.getDatastreams().get(0).getDatapoints() != null && datastreams.getDatastreams().get(0).getDatapoints().size() > 0) {
                String at = datastreams.getDatastreams().get(0).getDatapoints().get(0).getAt();
                // Freezes the clock so tvTimeDate can show the measurement time set below.
                isTimeUpdate = true;
                showLoadingView();
                List<OneNetStreamIdBean.Datastreams.Datapoints> valueList = new ArrayList<>();

                OneNetStreamIdBean.Datastreams mDatastreams = datastreams.getDatastreams().get(0);

                // 按包序号 P00..P09 收集数据点
                for (int n = 0; n < 10; n++) {
                    String key = "P0" + n;

                    for (int i = 0; i < mDatastreams.getDatapoints().size(); i++) {
                        OneNetStreamIdBean.Datastreams.Datapoints datapoints = mDatastreams.getDatapoints().get(i);
                        if (datapoints.getValue().contains(key)) {
                            valueList.add(datapoints);
                        }
                    }

                }


                // No packet with a P0n key means nothing to draw; the method returns before
                // touching the chart.
                if (valueList.size() <= 0) {

                    hideLoadingView();
                    return;
                }

                analysisData(valueList);
                try {
                    if (TextUtils.isEmpty(at)) {
                        return;
                    }
                    // Keeps the text before the first '.', showing the timestamp without its
                    // fraction.
                    String[] split = at.split("\\.");
                    tvTimeDate.setText(split[0]);
                } catch (Exception e) {
                    BpApplication.logInfo("ECG时间转换异常");
                }
                hideLoadingView();

            } else {
                showToast("没有最新数据");
            }
        } else {
            // Both toasts are queued, the stream name first, then the generic no-data message.
            showToast("3200_0_5750-NULL");
            showToast("没有最新数据");
        }
    }

    /**
     * Decodes each packet's hex samples into the chart list and a comma string, and counts per
     * packet the 48-sample groups whose peak beats the average of 10 peaks. The values are
     * expected as colon-separated fields with samples at index 2 and a label at index 1.
     */
    private void analysisData(List<OneNetStreamIdBean.Datastreams.Datapoints> datapointsList) {
        StringBuilder sb = new StringBuilder();
        ArrayList<Integer> strList = new ArrayList<Integer>();
        CrashLog.i(datapointsList.size() + "");
        for (int i = 0; i < datapointsList.size(); i++) {
            String result = datapointsList.get(i).getValue();
            if (result != null && !"".equals(result)) {
                CrashLog.i("数据包16进制：" + result);
                try {
                    String[] split = result.split(":");
                    String package16Count = split[2];//电压幅度的采样数据
                    // An odd number of hex digits loses its last digit so every sample is a full
                    // pair, so "7F80A" becomes "7F80".
                    if ((package16Count.length() % 2) != 0) {
                        package16Count = package16Count.substring(0, package16Count.length() - 1);
                    }

                    List<Integer> oneIntList = new ArrayList<>();
                    StringBuilder oneStringBuilder = new StringBuilder();
                    StringBuilder oneLevelStringBuilder = new StringBuilder();
                    char[] chars = package16Count.toCharArray();
                    for (int y = 0; y < chars.length; y = y + 2) {
                        String dd = chars[y] + "" + chars[y + 1];

                        // Each pair is one byte 0 to 255: "7F" gives 127 and "FF" gives 255.
                        String s = new BigInteger(dd, 16).toString(10);
                        int num10 = Integer.parseInt(s);//十进制
                        oneIntList.add(num10);
                        strList.add(num10);
                        sb.append(s + ",");
                        oneStringBuilder.append(s + ",");

                        //电压值 = (幅度数据 - 127) / 42.5
                        BigDecimal electricity = new BigDecimal(Integer.parseInt(s) - 127).divide(new BigDecimal(42.5), 4, BigDecimal.ROUND_HALF_UP);
                        oneLevelStringBuilder.append(electricity + ",");

                    }
                    CrashLog.i(split[1] + ":" + oneStringBuilder.toString());
                    i("aaaa", "电压幅度值逗号分割：" + split[1] + "   :" + oneLevelStringBuilder.toString());
                    // Groups of 48 samples: 480 samples give exactly 10 groups, and 100 samples
                    // give groups of 48, 48 and 4.
                    List<List<Integer>> listStr = splitList(oneIntList, 48);
                    BpApplication.logInfo("--" + listStr.size());
                    // Fixed at 10 slots; with fewer groups the unused slots stay 0 and still count
                    // in the average below.
                    int[] maxMin = new int[10];
                    for (int n = 0; n < listStr.size(); n++) {
                        int maxInt = getMaxMin(listStr.get(n))[0];
                        maxMin[n] = maxInt;
                    }

                    //求平均值
                    int pj = 0;
                    for (int n = 0; n < maxMin.length; n++) {
                        pj = pj + maxMin[n];
                    }
                    // Integer average over all 10 slots: five peaks of 200 and five of 100 sum to
                    // 1500, so pj is 150 and lmb becomes 5.
                    pj = pj / 10;

                    //统计最大值高于平均值的分组个数
                    int lmb = 0;
                    for (int n = 0; n < maxMin.length; n++) {
                        if (maxMin[n] > pj) {
                            lmb++;
                        }
                    }
                    CrashLog.i("-本次包个数---" + lmb);
                    // Accumulates across packets of this run and is reset only on device switch.
                    pjCount = pjCount + lmb;

                } catch (Exception e) {
                    // A packet that fails is logged and skipped; samples it already added to
                    // strList and sb before the failure remain.
                    CrashLog.i("--解析4800数据点失败--" + e.toString());

                }
            }
        }
        // strList is also captured by both click listeners, so the landscape view gets the same
        // samples the chart shows.
        ecg_view2.setData(strList);

        ecg_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoECG_Horizontal(null, strList);
            }
        });

        tv_see.setVisibility(View.VISIBLE);
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoECG_Horizontal(null, strList);
            }
        });

        // Drops the trailing comma, so "127,255," becomes "127,255".
        dataStr = sb.toString().substring(0, sb.toString().length() - 1);
        // Shows the accumulated count doubled: a pjCount of 36 displays "72".
        tv_number.setText(pjCount * 2 + "");

    }

    private void addECGData() {
        // Links record itemId to person id with type "2"; the screen closes only on success.
        homePresenter.addGuanLian(itemId, "2", id, new IAddGuanLianViewer() {
            @Override
            public void onSuccess(String msg) {
                hideLoadingView();

                showToast("关联成功");
                finish();
                // Broadcasts after finish so other subscribers can refresh; this activity's
                // onEventBus gets it too but, lacking the upload marker, only hides the loading
                // view.
                EventBus.getDefault().post("关联成功");
            }

            @Override
            public void onFail(String msg) {
                hideLoadingView();
                showToast("关联失败");
            }
        });


    }

    @Override
    public void OnSuccessUpdate(String errno) {
        // Only logs; a successful start or stop changes no state here.
        CrashLog.i("------测量开始/停止命令发送成功:-------" + errno);
    }

    @Override
    public void OnFail(String msg) {
        hideLoadingView();
        // A failure after the stop command is silent because stopCeLiang has already closed the
        // screen.
        if ("B80000".equals(command)) {
            return;
        }
        showToast(msg);
    }


    @Override
    public void onSeccessAddEcg(String msg) {
        hideLoadingView();
        finish();
    }

    @Override
    public void onSeccessGetEcg(GetEcgBean ecgbean) {

        // Fills the screen from a stored record; hname holds comma-separated samples that go to
        // the chart as strings.
        hideLoadingView();

        if (null != ecgbean) {
            isTimeUpdate = true;
            tvTimeDate.setText(ecgbean.getCreate_time() != null ? ecgbean.getCreate_time() : "");
            tv_number.setText(ecgbean.getHeart_rate() != null ? ecgbean.getHeart_rate() : "");

            // The report text is set but its view stays hidden.
            tv_ect_baogao.setVisibility(View.GONE);
            tv_ect_baogao.setText("心电图检查报告:　" + ecgbean.getHeartdetail());

            try {
                // Splitting inside the try means a missing sample string only logs and leaves the
                // chart empty.
                final String[] split = ecgbean.getHname().split(",");
                ArrayList<String> dataList = new ArrayList<>(Arrays.asList(split));
                ecg_view2.setDataString(dataList);
                ecg_view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoECG_Horizontal(dataList, null);
                    }
                });

                tv_see.setVisibility(View.VISIBLE);
                tv_see.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoECG_Horizontal(dataList, null);
                    }
                });
            } catch (Exception e) {
                CrashLog.i("获得心电图数据后解析失败");
            }

        } else {
            showToast("没有数据");
        }
    }

    @Override
    public void onSeccessBluetooth(String code) {

    }

    @Override
    public void onFailBluetooth(String msg) {
        // Only ends the loading view; the failure message is not shown.
        hideLoadingView();
    }

    @Override
    public void OnSuccessDynamicMonitor() {

    }


    @Override
    public void onError(String errorCode) {
        // Shows the raw error text as a toast.
        hideLoadingView();
        showToast(errorCode);
    }

    private void gotoECG_Horizontal(ArrayList<String> strList, ArrayList<Integer> intList) {
        // Puts exactly one list under "strList" or "intList"; a non-null string list wins when
        // both are given.
        Intent intent = new Intent(this, EcgHorizontalActivity.class);
        if (strList != null) {
            intent.putExtra("strList", strList);
        } else {
            intent.putExtra("intList", intList);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The super call closes the screen, and stopCeLiang then still sends "B80000", even if no
        // measurement was started.
        super.onBackPressed();
        CrashLog.i("---ECGDetectionActivity返回键---");
        stopCeLiang();
    }

    /**
     * Order matters: command must be "B80000" before toDevCeLiang so the device receives the stop
     * command. The activity then closes without waiting for the reply.
     */
    private void stopCeLiang() {
        command = "B80000";
        toDevCeLiang();
        // The loading view is hidden here because no reply callback will do it once the screen
        // closes.
        hideLoadingView();
        finish();
    }


    /**
     * 16进制处理成10进制
     */
    private void data16To10(String strData) {
        // Converts the whole hex string to one decimal string and logs it in digit pairs only when
        // its length is even: "3E8" gives "1000", logged as "10#00", while "FF" gives "255" and
        // logs nothing.
        String s = new BigInteger(strData, 16).toString(10);
        if ((s.length() % 2) == 0) {
            char[] chars = s.toCharArray();
            String aa = "";
            for (int i = 0; i < chars.length; i = i + 2) {
                aa = aa + "#" + chars[i] + "" + chars[i + 1];
            }
            BpApplication.logInfo("-----" + aa.replaceFirst("#", ""));
        }

    }

    /**
     * 切割集合
     */
    public static List<List<Integer>> splitList(List<Integer> list, int groupSize) {
        // Returns null, not an empty list, for a null or empty list or a group size below 1.
        if (list == null || list.isEmpty() || groupSize < 1) {
            return null;
        }
        List<List<Integer>> result = new ArrayList<List<Integer>>();
        int size = list.size();
        // Ceiling division: size 100 with group 48 gives (100 + 47) / 48 = 3 groups, covering
        // [0,48), [48,96) and [96,100).
        int count = (size + groupSize - 1) / groupSize;
        for (int i = 0; i < count; i++) {
            // subList returns views backed by the input list, so the groups reflect later changes
            // to it.
            List<Integer> subList = list.subList(i * groupSize, ((i + 1) * groupSize > size ? size : (i + 1) * groupSize));
            result.add(subList);
        }
        return result;
    }

    /**
     * 从集合中找出最大值和最小值
     */
    private int[] getMaxMin(List<Integer> list) {
        int[] maxMin = new int[2];
        int max = list.get(0);
        int min = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            if (max < list.get(i)) {
                max = list.get(i);
            }
            if (min > list.get(i)) {
                min = list.get(i);
            }
        }
        maxMin[0] = max;
        maxMin[1] = min;
        Log.i("aaa", "最大值" + max + "最小值" + min);
        return maxMin;
    }

    /**
     * 防止日志过长
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (BpApplication.isDebug) {
            // The chunk size shrinks with the tag: tag "aaaa" gives 1997, so a 5000-character
            // message logs as 1997, 1997 and 1006 characters.
            int tagLen = 2001 - tag.length();
            while (msg.length() > tagLen) {
                Log.i(tag, msg.substring(0, tagLen));
                msg = msg.substring(tagLen);
            }
            Log.i(tag, msg);
        }
    }

    /**
     * Every String event ends the loading view; only messages containing "心电测量完毕" carry a record
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String msg) {
        hideLoadingView();
        if (!TextUtils.isEmpty(msg) && msg.contains("心电测量完毕")) {
            // The record id is the second comma field, and it replaces itemId so the confirmation
            // and the later link use the uploaded record.
            String[] split = msg.split(",");
            itemId = split[1];
            PopupWindowUtil.showPwSPH(this, tvTitle, true, "确定为 <big>" + name + "</big> 添加心电数据吗？",
                    new PopupWindowUtil.onYxCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            showLoadingView();
                            addECGData();
                        }
                    });
            // The record loads while the popup is open, and the label switches so a tap on the
            // confirm button also links.
            homePresenter.getEcgData(itemId, this);
            tv_ecg_confirm.setText("完成");
        }
    }


    /**
     * Rebuilds every device chip from listimei, highlighting the one with isSelect 1; a chip tap
     * moves the selection and resets all measurement state for the new device.
     */
    public void ontimeuser() {

        ll_time_user.removeAllViews();
        for (int ii = 0; ii < listimei.size(); ii++) {
            // This local item shadows the field item, and the click listener below captures the
            // local one.
            final DeviceListInfo.List2Bean item = listimei.get(ii);
            // Inflated without a parent, so the layout params are set by hand to 90 by 30 dp.
            View vv = LayoutInflater.from(this).inflate(R.layout.item_time_user, null, false);

            vv.setLayoutParams(new LinearLayout.LayoutParams(Utils.dpToPx(90), Utils.dpToPx(30)));

            TextView tv_type = vv.findViewById(R.id.tv_type);
            LinearLayout ll_item = vv.findViewById(R.id.ll_item);
            TextPaint tp = tv_type.getPaint();
            if (item.getIsSelect() == 1) {
                tv_type.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_bg));
                tv_type.setTextColor(getResources().getColor(R.color.colorWhite));
                //设置字体加粗
                tp.setFakeBoldText(true);
            } else {
                tv_type.setBackground(getResources().getDrawable(R.drawable.ashape_btn));
                tv_type.setTextColor(getResources().getColor(R.color.colorNormalText));
                //取消字体加粗
                tp.setFakeBoldText(false);
            }

            if (item.getName() != null && item.getName().length() > 0) {
                tv_type.setText(item.getName());
            } else {
                // An unnamed device is labelled by its 1-based position, so the third entry reads
                // "设备3".
                tv_type.setText("设备" + (ii + 1));
            }

            vv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears every flag first so exactly one device ends up selected.
                    for (int iii = 0; iii < listimei.size(); iii++) {
                        DeviceListInfo.List2Bean tt = listimei.get(iii);
                        tt.setIsSelect(0);
                    }
                    item.setIsSelect(1);

                    if (item.getFacility_imei().contains("YHJ")) {
                        tv_ecg_ble.setVisibility(View.VISIBLE);
                        tv_ecg_confirm.setVisibility(View.GONE);
                    } else {
                        tv_ecg_ble.setVisibility(View.GONE);
                        tv_ecg_confirm.setVisibility(View.VISIBLE);
                    }
                    // Called from inside a chip's own click, it removes and recreates every chip,
                    // the clicked one included, to repaint the highlight.
                    ontimeuser();
                    // Later presenter and Bluetooth upload calls target the new device through
                    // these statics.
                    BpApplication.deviceIdecg = item.getFacility_number();
                    BpApplication.deviceIMEIecg = item.getFacility_imei();

                    // Lets the one-second clock take over tvTimeDate again.
                    isTimeUpdate = false;
                    tvTimeDate.setText("");
                    tv_ect_baogao.setText("心电图检查报告:　");
                    tv_number.setText("- -");
                    tv_ecg_confirm.setText("开始测量");
                    dataStr = "";
                    pjCount = 0;
                    // Clearing command means a later OnFail shows its toast even if a stop was
                    // sent earlier.
                    command = null;

                    ecgHeight = 250;
                    data1.clear();
                    data2.clear();
                    tickCount = 0;

                    // Any Bluetooth link opened for the previous device is dropped.
                    if (mBleController != null) {
                        mBleController.disConnection();
                    }
                }
            });
            ll_time_user.addView(vv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag stops the clock from writing, and isDestroyed ends its rescheduling.
        isTimeUpdate = true;
        EventBus.getDefault().unregister(this);
        if (mBleController != null) {
            // Releases the Bluetooth connection and scan started by intBle.
            mBleController.CloseBleConn();
            mBleController.StopScanBleRun();
        }
    }

    /**
     * Runs on every received packet: each call resets time to 5, and only the call that sees count
     * 3 starts the countdown. Later packets keep pushing it back, so it fires only after five
     * seconds without a packet.
     */
    public void showpop() {
        time = 5;
        if (postDelayedcount == 3) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The loop also stops silently once the count reaches 302, because the upload
                    // then finished in intBle, or once the screen is destroyed.
                    if (time == -1 || postDelayedcount == 302 || isDestroyed()) {
                        return;
                    }
                    time--;
                    CrashLog.i("zhangsan", time + "===postDelayed: ==count=" + postDelayedcount);
                    // Example: packets stop at count 150; five ticks later time reaches 0, and
                    // because 150 < 302 the failure popup appears with a retry that reruns
                    // checkGps.
                    if (time == 0) {
                        if (postDelayedcount < 302) {
                            CrashLog.i("zhangsan", "===postDelayed: ==count=" + postDelayedcount);
                            hideProgressDialog();
                            mBleController.disConnection();
                            PopupWindowUtil.showCancel(ECGDetectionActivity.this, tvTitle, true, "蓝牙数据上传失败，请返回重新获取", "取消", "重新上传", new PopupWindowUtil.onYxCallback() {
                                @Override
                                public void onSuccess(String msg) {
                                    checkGps();
                                }
                            });
                        }
                        return;
                    }
                    new Handler().postDelayed(this, 1000);
                }
            }, 1000);
        }
    }

    public void intBle() {

        // Takes the BleController singleton bound to this activity and registers a receiver under
        // a tag.
        mBleController = BleController.getInstance().initble(this);
        mBleController.RegistReciveListener("zhangsan", new OnReceiverCallback() {
            @Override
            public void onReceiver(String val, int count, BluetoothGattCharacteristic data) {
                // Progress against 301 packets: count 150 gives 49.83, shown as "49%".
                double progress = (count / 301.0) * 100;
                CrashLog.i("zhangsan", count + "===RegistReciveListener: ===" + progress);
                showProgressDialog("请稍候!", "正在上传数据..." + (int) progress + "%");
                postDelayedcount = count;
                showpop();
                // Count 302 is the first to pass 301; the full payload then goes to the server,
                // and showpop's loop sees 302 and stops.
                if (count > 301) {
                    // Drops the final character of the collected string before it is uploaded to
                    // the current device number.
                    String substring = val.substring(0, val.length() - 1);
                    CrashLog.i("zhangsan", count + "===RegistReciveListener:length ===" + substring.length());
                    homePresenter.getXDBluetooth(BpApplication.deviceIdecg, substring, ECGDetectionActivity.this);

                    Toast.makeText(ECGDetectionActivity.this, "提交蓝牙数据到服务器！", Toast.LENGTH_LONG).show();
                    hideProgressDialog();
                    mBleController.disConnection();
                }

            }
        });


        // Opens the device list popup; its refresh callback starts a new scan through getlist.
        PopupWindowUtil.showXDList(this, tvTitle, true, 1, new PopupWindowUtil.onxyCallback() {
            @Override
            public void onSuccessxy(ListViewAdspter adspter) {
                getlist();
            }
        });

        getlist();
    }

    public void getlist() {
        // Stops any running scan and empties the shared adapter list before the new scan, so stale
        // devices disappear.
        mBleController.StopScanBleRun();
        PopupWindowUtil.mListAdspter.mBleDevices.clear();
        //开始扫描蓝牙设备


        startAnimation();
        // Passes both a legacy and a newer scan callback to BleController; both apply the same
        // filter and add devices to PopupWindowUtil.mListAdspter.
        mBleController.ScanBle(true, new OldScanCallback() {
                    @Override
                    public void onSuccess() {
                        CrashLog.i("zhangsan", "ScanBle: =onSuccess==");
                        // The loading icon is a static on PopupWindowUtil and may be null when the
                        // popup was not built.
                        if (null != PopupWindowUtil.iv_icon_loading) {
                            PopupWindowUtil.iv_icon_loading.clearAnimation();
                            PopupWindowUtil.iv_icon_loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        String name2 = device.getName();
                        String macAddr = device.getAddress();
                        BluetoothClass bluetoothClass = device.getBluetoothClass();
                        int deviceClass = bluetoothClass.getDeviceClass();
                        int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
                        CrashLog.i("zhangsan", "onScanning: ===" + name2 + deviceClass + majorDeviceClass);
                        // Keeps only named devices whose class and major class both equal
                        // BluetoothClass.Device.Major.UNCATEGORIZED.
                        if (name2 != null && name2.length() > 0 && deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED && majorDeviceClass == BluetoothClass.Device.Major.UNCATEGORIZED) {
                            if (PopupWindowUtil.mListAdspter != null) {
                                Boolean isadd = true;
                                List<BluetoothDevice> mList = PopupWindowUtil.mListAdspter.getmBleDevices();
                                // Deduplicates by MAC address, since one device is reported many
                                // times during a scan.
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).getAddress().equals(macAddr)) {
                                        isadd = false;
                                    }
                                }
                                if (isadd) {
                                    PopupWindowUtil.mListAdspter.addDevice(device);
                                }
                            }
                        }
                        CrashLog.i("zhangsan", "onScanning: =size==");
                    }
                }, new SampleScanCallback() {
                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        // Batch results are only logged; no device is added from them.
                        super.onBatchScanResults(results);
                        CrashLog.i("zhangsan", "SampleScanCallback: =onBatchScanResults=size=" + results.size());
                        for (ScanResult sr : results) {
                            BluetoothDevice device = sr.getDevice();
                            String name2 = device.getName();
                            String macAddr = device.getAddress();
                            BluetoothClass bluetoothClass = device.getBluetoothClass();
                            CrashLog.i("zhangsan", "SampleScanCallback: =onScanResult: ===" + name2 + bluetoothClass.getDeviceClass() + bluetoothClass.getMajorDeviceClass());
                        }
                    }

                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        CrashLog.i("zhangsan", "SampleScanCallback: =onScanResult==" + callbackType +
                                "==getDevice==" + result.getDevice() +
                                "==getRssi==" + result.getRssi() +
                                "==getScanRecord==" + result.getScanRecord() +
                                "==getTimestampNanos==" + result.getTimestampNanos());
                        BluetoothDevice device = result.getDevice();
                        String name2 = device.getName();
                        String macAddr = device.getAddress();
                        CrashLog.i("zhangsan", "SampleScanCallback: =getBondState: ===" + device.getBondState() + device.getType() + device.getUuids());

                        BluetoothClass bluetoothClass = device.getBluetoothClass();
                        int deviceClass = bluetoothClass.getDeviceClass();
                        int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
                        CrashLog.i("zhangsan", "SampleScanCallback: =onScanResult: ===" + name2 + deviceClass + majorDeviceClass);
                        // Same name, class and address filter as the legacy callback, so one list
                        // gets entries from either path.
                        if (name2 != null && name2.length() > 0 && deviceClass == BluetoothClass.Device.Major.UNCATEGORIZED && majorDeviceClass == BluetoothClass.Device.Major.UNCATEGORIZED) {
                            if (PopupWindowUtil.mListAdspter != null) {
                                Boolean isadd = true;
                                List<BluetoothDevice> mList = PopupWindowUtil.mListAdspter.getmBleDevices();
                                for (int i = 0; i < mList.size(); i++) {
                                    if (mList.get(i).getAddress().equals(macAddr)) {
                                        isadd = false;
                                    }
                                }
                                if (isadd) {
                                    PopupWindowUtil.mListAdspter.addDevice(device);
                                }
                            }
                        }
                        CrashLog.i("zhangsan", "onScanning: =size==");
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        super.onScanFailed(errorCode);
                        CrashLog.i("zhangsan", "SampleScanCallback: =onScanFailed==" + errorCode);
                    }
                }
        );
    }

    /**
     * Spins the popup's loading icon with a linear interpolator so it turns at a constant speed.
     */
    private void startAnimation() {
        if (null != PopupWindowUtil.iv_icon_loading) {
            PopupWindowUtil.iv_icon_loading.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_tip);

            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            PopupWindowUtil.iv_icon_loading.startAnimation(operatingAnim);
        }
    }

    /**
     * The first call creates a cancelable indeterminate dialog; later calls update its title and
     * message only while it is showing, so repeated progress updates reuse one dialog.
     */
    public void showProgressDialog(String title, String content) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, content, true, true);
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(content);
        }
        progressDialog.show();
    }

    /**
     * Nulling the reference makes the next showProgressDialog build a new dialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 检查定位有没有开启
     */
    private void checkGps() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            LocationManager locationManager = (LocationManager) ECGDetectionActivity.this.getSystemService(ECGDetectionActivity.this.LOCATION_SERVICE);
                            // 判断GPS模块是否开启，如果没有则跳转到设置
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    NotificationSetUtil.OpenNotificationSetting(ECGDetectionActivity.this, new NotificationSetUtil.OnNextLitener() {
                                        @Override
                                        public void onNext() {
                                            CrashLog.i("zhangsan", "NotificationSetUtil: =onNext==");

                                            intBle();
                                        }
                                    });
                                } else {
                                    intBle();
                                }
                            } else {
                                Toast.makeText(ECGDetectionActivity.this, "请开启位置信息", Toast.LENGTH_SHORT).show();
                                // 转到手机设置界面，用户设置GPS
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the location settings with request code 1; the Bluetooth
                                // flow does not continue until the button is tapped again.
                                startActivityForResult(intent, 1); // 设置完成后返回到原来的界面
                            }
                        } else {
                            showToast("拒绝授权,蓝牙将不能运行!");
                            finish();
                        }
                    }
                });
    }
}
