package com.dradera.bloodpressure.main.home;

import android.Manifest;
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
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.GetBpBean;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.iviewer.IAddGuanLianViewer;
import com.dradera.bloodpressure.main.home.iviewer.IBpViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.utils.Bluetooth.BleController;
import com.dradera.bloodpressure.utils.Bluetooth.ListViewAdspter;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OldScanCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.OnReceiverCallback;
import com.dradera.bloodpressure.utils.Bluetooth.callback.SampleScanCallback;
import com.dradera.bloodpressure.utils.CrashLog;
import com.dradera.bloodpressure.utils.DateUtils;
import com.dradera.bloodpressure.utils.NotificationEnabled;
import com.dradera.bloodpressure.utils.NotificationSetUtil;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.utils.TimeFormatUtils;
import com.dradera.bloodpressure.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * homePresenter reports its request results back through the IOneNetViewer and IBpViewer callbacks
 * on this instance, so each request method below is paired with one or more On... methods further
 * down.
 */
public class SphMeasurementActivity extends BaseActivity implements IOneNetViewer,IBpViewer {

    @BindView(R.id.ll_time_user)
    LinearLayout ll_time_user;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_confirm_ok)
    TextView tvConfirm_ok;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_time_date)
    TextView tvTimeDate;
    @BindView(R.id.tv_pjdmy)
    TextView tv_pjdmy;
    @BindView(R.id.tv_gy)
    TextView tv_gy;
    @BindView(R.id.tv_dy)
    TextView tv_dy;
    @BindView(R.id.tv_xl)
    TextView tv_xl;
    private HomePresenter homePresenter;
    /**
     * Holds the last command handed to toDevCeLiang. toDevCeLiang sends whatever is in this field,
     * and OnFail reads it to decide whether to show an error.
     */
    private String command;
    /**
     * These come from the intent: id is passed to addGuanLian, name is shown in the save prompt,
     * and wgls is checked before saving.
     */
    private String id,name,wgls;
    private ProgressDialog progressDialog;
    /**
     * The same bean objects as item.getList1(), so the isSelect flags set here and in the tab
     * click handler are what ontimeuser reads when it redraws.
     */
    private List<DeviceListInfo.List1Bean> listimei;
    private DeviceListInfo item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventBus receive the measurement-finished string; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("血压计测量");
        homePresenter = new HomePresenter();
        //秒更新时间
        // The ticker reschedules itself until the activity is destroyed and redraws while
        // isTimeUpdate is unset, so a device switch clearing the flag brings the clock back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isDestroyed()){
                    return;
                }
                if(!isTimeUpdate){
                    tvTimeDate.setText(TimeFormatUtils.getDateTimeStr(new Date()));
                }
                // A new Handler is created on every tick, so the clock keeps a one-second cadence
                // until the isDestroyed check ends the chain.
                new Handler().postDelayed(this,1000);
            }
        },1000);
        Intent intent = getIntent();
        if(intent != null){
            id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
            wgls = intent.getStringExtra("wgl");
            // The device list must hold at least one entry, because get(0) below preselects it
            // with no size check.
            item = (DeviceListInfo) intent.getSerializableExtra("item");
            listimei = item.getList1();
            DeviceListInfo.List1Bean listImei = listimei.get(0);
            listImei.setIsSelect(1);
            // Writing the first device into BpApplication here means every request made before the
            // user switches tabs targets this device.
            BpApplication.deviceId = listImei.getFacility_number();
            BpApplication.deviceIMEI = listImei.getFacility_imei();
            // The tabs are drawn after setIsSelect(1), so the first tab comes up highlighted.
            ontimeuser();
        }
    }
    /**
     * The record id taken from the measurement-finished event. It stays empty until that event
     * arrives, and onFinishs only adds it to the result when it is non-empty.
     */
    private String mIds = "";
    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_confirm, R.id.tv_confirm_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_confirm:
                // The button label selects the path: "刷新" re-reads the refresh stream, and any
                // other label, such as "开始测量" after a tab switch, starts the online check.
                if ("刷新".equals(tvConfirm.getText().toString())) {
                    getDevData_StreamId();
                }else{
                    // The start path is blocked until notifications are enabled; the user is sent
                    // to the settings screen and the click is dropped, so they must press again.
                    if(!NotificationEnabled.isNotificationEnabled(this)){
                        showToast("请打开通知!");
                        NotificationEnabled.gotoSet(this);
                        return;
                    }
                    showLoadingView();
                    // The request time is stamped just before asking, so OnSuccessStreamId5505 can
                    // measure the device report's age against that moment.
                    time5505 = System.currentTimeMillis();
                    getDevData_StreamId5505();
                }
                break;
            case R.id.tv_confirm_ok:
                // If no reading is on screen (the "- -" placeholder set on a tab switch), or the
                // wgls check passes, the page closes without saving anything.
                if("- -".equals(tv_gy.getText().toString()) || "1".contains(wgls)) {
                    finish();
                    return;
                }
                // After the user confirms, the record in mIds is linked to this person's id with
                // flag "1". The page closes only on success; on failure it stays open, so the save
                // can be retried.
                PopupWindowUtil.showPwSPH(this,tvTitle,true,"确定为 <big>"+name+"</big> 添加血压数据吗？", new PopupWindowUtil.onYxCallback() {
                    @Override
                    public void onSuccess(String s) {
                        showLoadingView();
                        homePresenter.addGuanLian(mIds,"1",id,new IAddGuanLianViewer() {
                            @Override
                            public void onSuccess(String data) {
                                hideLoadingView();
                                showToast("添加成功");
                                finish();
                            }

                            @Override
                            public void onFail(String data) {
                                hideLoadingView();
                                showToast("添加失败");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 回传测量数据并关闭页面
     */
    private void onFinishs() {
        // Every value is taken from the on-screen text, so a placeholder such as "- -" is passed
        // back as-is when no reading was shown.
        Intent intent = new Intent();
        intent.putExtra("gy",tv_gy.getText().toString());
        intent.putExtra("dy",tv_dy.getText().toString());
        intent.putExtra("xl",tv_xl.getText().toString());
        intent.putExtra("pjdmy",tv_pjdmy.getText().toString());
        if(!TextUtils.isEmpty(mIds)){
            intent.putExtra("mId",mIds);
        }
        // Result code 20 with the four values, plus mId when one is known.
        setResult(20,intent);
        finish();
    }

    /**
     * 根据IMEI
     */
    private void getImeiData() {
        // Targets whatever device IMEI is currently selected in BpApplication.
        homePresenter.getOneNet_ImeiData(BpApplication.deviceIMEI,this);
    }

    /**
     * dev
     */
    private void getDevData() {
        // Targets whatever device number is currently selected in BpApplication.
        homePresenter.getOneNet_DevData(BpApplication.deviceId,this);
    }
    /**
     * 刷新数据
     */
    private void getDevData_StreamId() {
        // Reads the latest point of stream "3200_0_5750"; the reply is handled by
        // OnSuccessStreamId, which parses it into the displayed reading.
        homePresenter.getOneNet_DevDataStream(BpApplication.deviceId,"3200_0_5750",0,5750,this);
    }

    /**
     * 上线检测
     */
    private void getDevData_StreamId5500() {
        // Second online check; its reply goes to OnSuccessStreamId5500 or OnFail5500, which fall
        // back to Bluetooth rather than to another stream.
        homePresenter.getOneNet_DevDataStream(BpApplication.deviceId,"3200_0_5500",0,5500,this);
    }
    /**
     * 上线检测
     */
    private void getDevData_StreamId5505() {
        // First online check; its reply goes to OnSuccessStreamId5505 or OnFail5505.
        homePresenter.getOneNet_DevDataStream(BpApplication.deviceId,"3200_0_5505",0,5505,this);
    }

    /**
     * 发送测量命令（开始：B80000，结束：BC0000）
     */
    private void toDevCeLiang() {
        // Sends the current command field, not a value passed in, with the device IMEI and fixed
        // path values; the reply goes to OnSuccessUpdate or OnFail.
        homePresenter.postOneNet_Update(BpApplication.deviceIMEI,"3200","0","5505","20",command,this);
    }

    @Override
    public void OnSuccess(OneNetBean data) {
        hideLoadingView();
        // Only logs the first device's id, and expects the reply to contain at least one device.
        BpApplication.logInfo("---dev--"+data.getDevices().get(0).getId());
    }

    /**
     * Wall-clock milliseconds stamped just before each online-check request, compared with the
     * device's report time to judge whether it is online.
     */
    long time5505,time5500;
    /**
     * 5505
     * @param data
     */
    @Override
    public void OnSuccessStreamId5505(OneNetStreamId5505Bean data) {
        hideLoadingView();
        if(data!=null && data.getDatastreams()!=null && data.getDatastreams().size()!=0){
            if(data.getDatastreams().get(0)!=null&&data.getDatastreams().get(0).getDatapoints()!=null&&data.getDatastreams().get(0).getDatapoints().size()!=0&&data.getDatastreams().get(0).getDatapoints().get(0)!=null&&data.getDatastreams().get(0).getDatapoints().get(0).getAt()!=null){
                String at = data.getDatastreams().get(0).getDatapoints().get(0).getAt();
                at = at.substring(0,at.lastIndexOf("."));
                CrashLog.i("bptag","OnSuccessStreamId5505:at=== "+at);
                long time = DateUtils.getString2Date(at);
                CrashLog.i("bptag","OnSuccessStreamId5505:time5505=== "+time5505);
                CrashLog.i("bptag","OnSuccessStreamId5505:time=== "+time);
                CrashLog.i("bptag","OnSuccessStreamId5505:(time5505 - time) / 1000=== "+((time5505 - time) / 1000));
                // For example, a request 90 s after the report gives 90 < 120, so the device is
                // online and the prompt appears; 180 s gives false, so the second stream is
                // checked instead. Integer division truncates, so 119.9 s counts as 119.
                boolean onLine = (time5505 - time) / 1000 < 120;
                CrashLog.i("bptag",((time5505 - time) / 1000)+"==OnSuccessStreamId5505:onLine=== "+onLine);
                if (onLine) {
                    PopupWindowUtil.showPwSPH(this, tvConfirm, false,"<big>准备测量</big><br/><br/>请正确佩戴设备后<br/>点击'确认'开始", new PopupWindowUtil.onYxCallback() {
                        @Override
                        public void onSuccess(String s) {
                            // The loading view's ISimpleViewer is the only way out of a running
                            // measurement here: its onSuccessed sends the stop command and closes
                            // the page, while onError only hides the view.
                            showLoadingView("测量中...", new ISimpleViewer() {
                                @Override
                                public void onSuccessed(@Nullable Object data) {
                                    BpApplication.logInfo("--停止测量--");
                                    stopCeLiang();
                                }

                                @Override
                                public void onError(String err) {
                                    hideLoadingView();
                                }
                            });
                            // The command must be assigned before toDevCeLiang, because that call
                            // sends the field's current value.
                            command = "B80000";
                            toDevCeLiang();
                        }
                    });
                }else{
                    // The report is too old for this stream, so the second stream is tried with a
                    // fresh time5500 stamp.
                    showLoadingView();
                    time5500 = System.currentTimeMillis();
                    getDevData_StreamId5500();
                }
                return;
            }
        }
        // Any missing level of the reply, or a missing timestamp, takes the same fallback as a
        // stale report.
        showLoadingView();
        time5500 = System.currentTimeMillis();
        getDevData_StreamId5500();
    }
    /**
     * 5500
     * @param data
     */
    @Override
    public void OnSuccessStreamId5500(OneNetStreamIdBean data) {
        hideLoadingView();
        if(data!=null && data.getDatastreams()!=null && data.getDatastreams().size()!=0){
            if(data.getDatastreams().get(0)!=null&&data.getDatastreams().get(0).getDatapoints()!=null&&data.getDatastreams().get(0).getDatapoints().size()!=0&&data.getDatastreams().get(0).getDatapoints().get(0)!=null&&data.getDatastreams().get(0).getDatapoints().get(0).getAt()!=null){
                String at = data.getDatastreams().get(0).getDatapoints().get(0).getAt();
                at = at.substring(0,at.lastIndexOf("."));
                CrashLog.i("bptag","OnSuccessStreamId5500:at=== "+at);
                long time = DateUtils.getString2Date(at);
                CrashLog.i("bptag","OnSuccessStreamId5500:time5500=== "+time5500);
                CrashLog.i("bptag","OnSuccessStreamId5500:time=== "+time);
                CrashLog.i("bptag","OnSuccessStreamId5500:(time5500 - time) / 1000=== "+((time5500 - time) / 1000));
                // For example, 200 s gives 200 < 300, so the device is online; 400 s gives false,
                // so checkGps runs.
                boolean onLine = (time5500 - time) / 1000 < 300;
                CrashLog.i("bptag",((time5500 - time) / 1000)+"==OnSuccessStreamId5500:onLine=== "+onLine);
                if (onLine) {
                    PopupWindowUtil.showPwSPH(this, tvConfirm, false,"<big>准备测量</big><br/><br/>请正确佩戴设备后<br/>点击'确认'开始", new PopupWindowUtil.onYxCallback() {
                        @Override
                        public void onSuccess(String s) {
                            showLoadingView("测量中...", new ISimpleViewer() {
                                @Override
                                public void onSuccessed(@Nullable Object data) {
                                    BpApplication.logInfo("--停止测量--");
                                    stopCeLiang();
                                }

                                @Override
                                public void onError(String err) {
                                    hideLoadingView();
                                }
                            });
                            command = "B80000";
                            toDevCeLiang();
                        }
                    });
                }else{
                    checkGps();
                }
                return;
            }
        }
        // An empty or incomplete reply goes straight to the Bluetooth fallback.
        checkGps();
    }

    @Override
    public void OnFail5500() {
        // A failed second check also falls back to Bluetooth.
        hideLoadingView();
        checkGps();
    }

    @Override
    public void OnFail5505() {
        // A failed first check skips the second stream and goes directly to Bluetooth.
        hideLoadingView();
        checkGps();
    }

    @Override
    public void OnSuccessImei(OneNetByIMEIBean data) {
        hideLoadingView();
        if (data == null) {
            checkGps();
            return;
        }
        if (data.getOnline()) {
            PopupWindowUtil.showPwSPH(this, tvConfirm, false,"<big>准备测量</big><br/><br/>请正确佩戴设备后<br/>点击'确认'开始", new PopupWindowUtil.onYxCallback() {
                @Override
                public void onSuccess(String s) {
                    showLoadingView("测量中...", new ISimpleViewer() {
                        @Override
                        public void onSuccessed(@Nullable Object data) {
                            BpApplication.logInfo("--停止测量--");
                            stopCeLiang();
                        }

                        @Override
                        public void onError(String err) {
                            hideLoadingView();
                        }
                    });
                    command = "B80000";
                    toDevCeLiang();
                }
            });
        }else {
            checkGps();
        }
    }

    /**
     * When true, the one-second clock stops overwriting tvTimeDate. Result handlers and onDestroy
     * set it; a tab switch clears it.
     */
    boolean isTimeUpdate;
    /****
     * 刷新数据
     * @param data
     */
    @Override
    public void OnSuccessStreamId(OneNetStreamIdBean data) {
        hideLoadingView();
        tvConfirm.setText("刷新");
        tvConfirm_ok.setVisibility(View.VISIBLE);
        if(data.getDatastreams()!=null&&data.getDatastreams().size()>0){
            if(data.getDatastreams().get(0).getDatapoints()!=null&&data.getDatastreams().get(0).getDatapoints().size()>0){
                String at = data.getDatastreams().get(0).getDatapoints().get(0).getAt();
                String value = data.getDatastreams().get(0).getDatapoints().get(0).getValue();
                // This is set before parsing so the clock stops redrawing even when parsing fails.
                isTimeUpdate = true;
                try {
                    // The value is read as three fixed three-digit fields. For example,
                    // "120080072" gives 120 systolic, 080 (parsed as 80) diastolic and 072 (parsed
                    // as 72) heart rate. A value shorter than nine characters throws, and the
                    // fields already set stay on screen.
                    int gy = Integer.parseInt(value.substring(0, 3));
                    tv_gy.setText(gy+"");
                    setTextColors(tv_gy, 1, gy);

                    int dy = Integer.parseInt(value.substring(3, 6));
                    tv_dy.setText(dy+"");
                    setTextColors(tv_dy, 2, dy);

                    int xl = Integer.parseInt(value.substring(6, 9));
                    tv_xl.setText(xl+"");
                    setTextColors(tv_xl, 3, xl);

                    // Mean pressure is computed as (systolic + 2 × diastolic) / 3 with integer
                    // division: for 120 and 80 that is 280 / 3 = 93, with the remainder dropped.
                    int pjdmy = (gy + 2*dy)/3 ;
                    tv_pjdmy.setText(pjdmy+"");
                    // split takes a regex, so the dot is escaped; the text before the first dot
                    // replaces the clock.
                    String[] split = at.split("\\.");
                    if (split.length > 0) {
                        tvTimeDate.setText(split[0]);
                    }else{
                        tvTimeDate.setText(at);
                    }
                } catch (Exception e) {
                    BpApplication.logInfo("截取高压低压心率--失败"+e.toString());
                }
                // Returning here means the "no data" toast only appears when no datapoint exists,
                // not when parsing fails.
                return;
            }
            showToast("没有最新数据,刷新试试");
        }else{
            // Both toasts are queued, so the stream name is shown before the hint.
            showToast("3200_0_5750-NULL");
            showToast("没有最新数据,刷新试试");
        }
    }

    /**
     * Type 1 is systolic, 2 is diastolic and 3 is heart rate. Systolic below 90 and diastolic
     * below 60 match no branch, so the view keeps whatever color it had before. Every heart-rate
     * value gets a color.
     */
    private void setTextColors(TextView textView, int type, int data) {
        switch (type) {
            case 1://高压
                if (data >= 90 && data <= 139) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.grassgreen));//绿色
                } else if (data >= 140 && data <= 159) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.color_yellow));//黄色
                } else if (data >= 160 && data <= 179) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.to_pay_orange));//橙色
                } else if (data >= 180) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.colorMoneyText));//红色
                }
                break;
            case 2://低压
                if (data >= 60 && data <= 89) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.grassgreen));//绿色
                } else if (data >= 90 && data <= 99) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.color_yellow));//黄色
                } else if (data >= 100 && data <= 109) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.to_pay_orange));//橙色
                } else if (data >= 110) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.colorMoneyText));//红色
                }
                break;
            case 3://心率
                // Heart rate exactly 160 matches neither "> 100 && < 160" nor "> 160", so it
                // reaches the final else, which is red, as is any value below 55.
                if (data >= 55 && data <= 100) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.grassgreen));//绿色
                } else if (data > 100 && data < 160) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.color_yellow));//黄色
                } else if (data > 160) {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.colorMoneyText));//红色
                } else {
                    textView.setTextColor(ContextCompat.getColor(this,R.color.colorMoneyText));//红色
                }
                break;
        }
    }

    /**
     * 测量命令发送成功
     * @param data
     */
    @Override
    public void OnSuccessUpdate(String data) {
        // Both the start and the stop command end here; nothing on screen changes.
        CrashLog.i("------测量'开始'/'停止'命令发送成功:-------"+data);
    }

    @Override
    public void OnFail(String data) {
        hideLoadingView();
        // A failed stop command stays silent, because stopCeLiang has already finished the page
        // without waiting for the reply.
        if("BC0000".equals(command)){
            return;
        }
        showToast(data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly. It always goes through
        // stopCeLiang, which sends the stop command even if no measurement was started.
        CrashLog.i("---SphMeasurementActivity返回键---");
        stopCeLiang();
    }
    /**
     * command must be set before toDevCeLiang because the request sends command. OnFail also reads it
     * to stay silent for the stop command. finish runs without waiting for the reply.
     */
    private void stopCeLiang() {
        command = "BC0000";
        toDevCeLiang();//停止测量
        hideLoadingView();
        finish();
    }
    /**
     * 测量完毕事件，格式为 "血压测量完毕,记录id"
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String event) {
        hideLoadingView();
        if(!TextUtils.isEmpty(event)){
            if(event.contains("血压测量完毕")){
                mIds = event.split(",")[1];
                homePresenter.getBps(mIds,this);
                // Once a record exists, the start button is hidden and the save button is shown,
                // so the next step can only be saving or leaving.
                tvConfirm.setVisibility(View.GONE);
                tvConfirm_ok.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSeccessBp(GetBpBean data) {
        hideLoadingView();
        if(data==null){
            showToast("获取失败,可在 未关联用户 中查看");
            return;
        }
        try {
            int gy = Integer.parseInt(data.getHigh_press());
            tv_gy.setText(gy+"");
            setTextColors(tv_gy, 1, gy);

            int dy = Integer.parseInt(data.getLow_press());
            tv_dy.setText(dy+"");
            setTextColors(tv_dy, 2, dy);

            int xl = Integer.parseInt(data.getHeart_rate());
            tv_xl.setText(xl+"");
            setTextColors(tv_xl, 3, xl);

            int pjdmy = Integer.parseInt(data.getPjdmy());
            tv_pjdmy.setText(pjdmy+"");
            // The clock is frozen only after all four fields parse, so a failure part-way leaves
            // it running, while any fields already set stay on screen.
            isTimeUpdate = true;
            tvTimeDate.setText(data.getCreate_time());
        } catch (Exception e) {
            CrashLog.i("截取高压低压心率--失败"+e.toString());
        }
    }

    @Override
    public void onFailBp(String data) {
        hideLoadingView();
        // Same hint as a null reply in onSeccessBp.
        showToast("获取失败,可在 未关联用户 中查看");
    }
    @Override
    public int getLayoutRes() {
        return R.layout.activity_sph_measurement;
    }

    @Override
    public void onSeccessBluetooth(String data) {
        // Shows the reply to the Bluetooth reading upload made from intBle's receive listener.
        hideLoadingView();
        showToast(data);
    }

    @Override
    public void onFailBluetooth(String data) {
        hideLoadingView();
        showToast(data);
    }

    /**
     * Rebuilds the whole tab row from listimei on each call, so it is also used to redraw after a
     * selection change. Unnamed devices are labelled by their 1-based position, for example "设备2"
     * for the second entry.
     */
    public void ontimeuser() {
        ll_time_user.removeAllViews();
        for (int i = 0; i < listimei.size(); i++) {
            DeviceListInfo.List1Bean item1 = listimei.get(i);
            View itemTime = LayoutInflater.from(SphMeasurementActivity.this).inflate(R.layout.item_time_user, null, false);
            // Each tab has a fixed size of 90 × 30 dp, whatever its label length.
            itemTime.setLayoutParams(new LinearLayout.LayoutParams(Utils.dpToPx(90), Utils.dpToPx(30)));
            TextView tv_type = itemTime.findViewById(R.id.tv_type);
            LinearLayout ll_item = itemTime.findViewById(R.id.ll_item);
            TextPaint tp = tv_type.getPaint();
            if (item1.getIsSelect() == 1) {
                tv_type.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_bg));
                tv_type.setTextColor(getResources().getColor(R.color.colorWhite));
                tp.setFakeBoldText(true);//加粗
            } else {
                tv_type.setBackground(getResources().getDrawable(R.drawable.ashape_btn));
                tv_type.setTextColor(getResources().getColor(R.color.colorNormalText));
                tp.setFakeBoldText(false);//取消加粗
            }
            if (item1.getName() != null && item1.getName().length() > 0) {
                tv_type.setText(item1.getName());
            } else {
                tv_type.setText("设备" + (i + 1));
            }
            itemTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one keeps exactly one tab selected,
                    // and the redraw reads these flags.
                    for (int i = 0; i < listimei.size(); i++) {
                        listimei.get(i).setIsSelect(0);
                    }
                    item1.setIsSelect(1);
                    ontimeuser();
                    // Later requests now target this device, because each of them reads
                    // BpApplication at call time.
                    BpApplication.deviceId = item1.getFacility_number();
                    BpApplication.deviceIMEI = item1.getFacility_imei();
                    isTimeUpdate = false;
                    tvTimeDate.setText("");
                    // The "- -" placeholder also makes the save button close the page without
                    // saving, through the check in onViewClicked.
                    tv_gy.setText("- -");
                    tv_dy.setText("- -");
                    tv_xl.setText("- -");
                    tv_pjdmy.setText("- -");
                    // Resetting the label sends the next press down the online-check path instead
                    // of the refresh path.
                    tvConfirm.setText("开始测量");
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvConfirm_ok.setVisibility(View.GONE);
                    // Only a controller that was actually created by intBle is disconnected.
                    if(mBleController!=null){
                        mBleController.disConnection();
                    }
                }
            });
            ll_time_user.addView(itemTime);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clock ticker ends at its next tick, the activity being destroyed. The Bluetooth
        // link and the scan are closed below.
        isTimeUpdate = true;
        EventBus.getDefault().unregister(this);
        if (mBleController!=null) {
            mBleController.CloseBleConn();
            mBleController.StopScanBleRun();
        }
    }

    /**
     * Created lazily by intBle the first time the Bluetooth fallback runs, and null until then,
     * which is why the tab switch and onDestroy check it.
     */
    public BleController mBleController;
    /**
     * Registers a receive listener under "bptag": each received string is uploaded for the
     * selected device number, and the progress dialog is dismissed. It then shows the device list
     * popup, whose callback starts a new scan, and starts the first scan.
     */
    public void intBle() {
        if (mBleController==null) {
             mBleController = BleController.getInstance().initble(this);
        }
        mBleController.RegistReciveListener("bptag",new OnReceiverCallback() {
            @Override
            public void onReceiver(String receiver, int receiverLenth, BluetoothGattCharacteristic mBle_rxchar) {
                CrashLog.i("bptag","RegistReciveListener: ==="+receiver);
                hideProgressDialog();
                // The raw received text is sent as-is; the reply arrives in onSeccessBluetooth or
                // onFailBluetooth.
                homePresenter.getXYBluetooth(BpApplication.deviceId,receiver,SphMeasurementActivity.this);
                Toast.makeText(SphMeasurementActivity.this,"测量完成，等待平台数据返回！",Toast.LENGTH_SHORT).show();
            }
        });
        PopupWindowUtil.showXYList(SphMeasurementActivity.this, tvTitle, true, 1, new PopupWindowUtil.onxyCallback() {
            @Override
            public void onSuccessxy(ListViewAdspter mListAdspter) {
                getlist();
            }
        });
        // getlist uses PopupWindowUtil.mListAdspter without a null check, so it runs only after
        // showXYList has been called.
        getlist();

    }

    public void getlist() {
        // Stopping any running scan and clearing the shown list first means a rescan starts from
        // an empty list rather than adding to the old one.
        mBleController.StopScanBleRun();
        PopupWindowUtil.mListAdspter.mBleDevices.clear();
        startAnimation();
        // Two callbacks are passed. The first receives devices through onScanning; the second
        // receives ScanResult objects. Both apply the same name and class filter and the same
        // duplicate check.
        mBleController.ScanBle(true, new OldScanCallback() {
            @Override
            public void onSuccess() {
                CrashLog.i("bptag","ScanBle: =onSuccess==");
                // When the scan reports success, the spinner started by startAnimation is stopped
                // and hidden, if the popup icon exists.
                if (PopupWindowUtil.iv_icon_loading != null) {
                    PopupWindowUtil.iv_icon_loading.clearAnimation();
                    PopupWindowUtil.iv_icon_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScanning(BluetoothDevice bleDevice, int rssi, byte[] scanRecord) {
                String name = bleDevice.getName();
                String address = bleDevice.getAddress();
                BluetoothClass bluetoothClass = bleDevice.getBluetoothClass();
                int deviceClass = bluetoothClass.getDeviceClass();
                int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
                CrashLog.i("bptag","onScanning: ==="+name+deviceClass+majorDeviceClass);
                // A device is listed only if it has a non-empty name and both its device class and
                // its major class equal Major.UNCATEGORIZED.
                if(name!=null&&name.length()>0&&deviceClass==BluetoothClass.Device.Major.UNCATEGORIZED&&majorDeviceClass==BluetoothClass.Device.Major.UNCATEGORIZED){
                    if (PopupWindowUtil.mListAdspter!=null) {
                        Boolean isnew = true;
                        List<BluetoothDevice> mBleDevices = PopupWindowUtil.mListAdspter.getmBleDevices();
                        // Duplicates are matched by address over the whole current list, so a
                        // device seen many times during a scan is added only once.
                        for (int i = 0; i < mBleDevices.size(); i++) {
                            if (mBleDevices.get(i).getAddress().equals(address)) {
                                isnew = false;
                            }
                        }
                        if(isnew){
                            PopupWindowUtil.mListAdspter.addDevice(bleDevice);
                        }
                    }
                }
                CrashLog.i("bptag","onScanning: =size==");
            }
        },new SampleScanCallback(){
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                CrashLog.i("bptag","SampleScanCallback: =onBatchScanResults=size="+results.size());
                for (ScanResult sr : results) {
                    BluetoothDevice bt = sr.getDevice();
                    String name = bt.getName();
                    String address = bt.getAddress();
                    BluetoothClass bluetoothClass = bt.getBluetoothClass();
                    CrashLog.i("bptag","SampleScanCallback: =onScanResult: ==="+name+bluetoothClass.getDeviceClass()+bluetoothClass.getMajorDeviceClass());

                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                CrashLog.i("bptag","SampleScanCallback: =onScanResult=="+callbackType+"=="+"getDevice=="+result.getDevice()+"=="+"getRssi=="+result.getRssi()+"=="+"getScanRecord=="+result.getScanRecord()+"=="+"getTimestampNanos=="+result.getTimestampNanos());

                BluetoothDevice bt = result.getDevice();
                String name = bt.getName();
                String address = bt.getAddress();
                CrashLog.i("bptag","SampleScanCallback: =getBondState: ==="+bt.getBondState()+bt.getType()+bt.getUuids());
                BluetoothClass bluetoothClass = bt.getBluetoothClass();
                // 7936 == 0x1F00：未分类设备
                int deviceClass = bluetoothClass.getDeviceClass();
                int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
                CrashLog.i("bptag","SampleScanCallback: =onScanResult: ==="+name+deviceClass+majorDeviceClass);
                // Same filter as in onScanning, so devices reaching either callback are treated
                // the same way.
                if(name!=null&&name.length()>0&&deviceClass==BluetoothClass.Device.Major.UNCATEGORIZED&&majorDeviceClass==BluetoothClass.Device.Major.UNCATEGORIZED){
                    if (PopupWindowUtil.mListAdspter!=null) {
                        Boolean isnew = true;
                        List<BluetoothDevice> mBleDevices = PopupWindowUtil.mListAdspter.getmBleDevices();
                        for (int i = 0; i < mBleDevices.size(); i++) {
                            if (mBleDevices.get(i).getAddress().equals(address)) {
                                isnew = false;
                            }
                        }
                        if(isnew){
                            PopupWindowUtil.mListAdspter.addDevice(bt);
                        }
                    }
                }
                CrashLog.i("bptag","onScanning: =size==");
            }



            @Override
            public void onScanFailed(int errorCode) {
                // A failed scan is only logged, and the spinner is left as it is.
                super.onScanFailed(errorCode);
                CrashLog.i("bptag","SampleScanCallback: =onScanFailed=="+errorCode);
            }
        });
    }

    /**
     * Runs only when the popup's loading icon exists; the linear interpolator keeps the rotation
     * at a constant speed.
     */
    private void startAnimation() {
        if (PopupWindowUtil.iv_icon_loading != null) {
            PopupWindowUtil.iv_icon_loading.setVisibility(View.VISIBLE);
            final Animation operatingAnim = AnimationUtils.loadAnimation(this,
                    R.anim.rotate_tip);
            operatingAnim.setInterpolator(new LinearInterpolator());
            PopupWindowUtil.iv_icon_loading.startAnimation(operatingAnim);
        }
    }

    /**
     * The first call creates an indeterminate, cancelable dialog that ignores touches outside it.
     * Later calls update the title and message only while it is showing, then show it again.
     */
    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, message,
                    true, true);

            progressDialog.setCanceledOnTouchOutside(false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }

        progressDialog.show();

    }

    public void hideProgressDialog() {
        // Setting the dialog to null after dismissing it makes the next showProgressDialog build a
        // fresh dialog.
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    private void checkGps() {
        // RxPermissions emits true only when both location permissions are granted. Denial closes
        // the page, because the Bluetooth scan needs them.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean){
                    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    // With location on, API 19 and above first goes through the notification
                    // settings helper, whose onNext starts the scan; older versions start it
                    // directly.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                            NotificationSetUtil.OpenNotificationSetting(SphMeasurementActivity.this, new NotificationSetUtil.OnNextLitener() {
                                @Override
                                public void onNext() {
                                    CrashLog.i("bptag","NotificationSetUtil: =onNext==");
                                    //GPS已开启
                                    intBle();
                                }
                            });
                        }else{
                            intBle();
                        }
                    } else {
                        Toast.makeText(SphMeasurementActivity.this,"请开启位置信息",Toast.LENGTH_SHORT).show();
                        // With location off, the system location settings open with request code
                        // 1, and no scan is started from here.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,1); // 设置完成后返回到原来的界面
                    }
                }else{
                    showToast("拒绝授权,蓝牙将不能运行!");
                    finish();
                }
            }
        });
    }

    @Override
    public void OnSuccessDynamicMonitor() {

    }
}
