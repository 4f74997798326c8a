/*
 * Binds a measuring device to the logged-in user by its IMEI, which is either typed in or read by
 * scanning a code. The IMEI goes to HomePresenter for a lookup, and OnSuccessImei fills in the
 * device id. Only when the lookup came from the bind button does it go on to register the device
 * with the server. onAddUpdateSuccess then stores the id and IMEI in BpApplication's static fields
 * and closes. The "device" extra picks the variant: "1" uses deviceId and deviceIMEI with the
 * plain lookup, "2" uses the ecg fields and lookup.
 */
package com.dradera.bloodpressure.main.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qrcode.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.iviewer.IAddUpdateViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.EnumSet;
import java.util.HashMap;

public class AddDeviceActivity extends BaseActivity implements IOneNetViewer, IAddUpdateViewer {


    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_device_imei)
    EditText et_device_imei;

    @BindView(R.id.et_device_id)
    TextView et_device_id;
    @BindView(R.id.tv_device_code)
    TextView tv_device_code;
    @BindView(R.id.tv_device_bind)
    TextView tv_device_bind;

    private String type;
    /**
     * Set true by the bind button and false after a scan, so OnSuccessImei knows whether to
     * continue into registration; a scan alone only fills the fields.
     */
    private boolean isBindClick = false;
    private HomePresenter homePresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_device;
    }

    @Override
    protected void onCreate(@Nullable Bundle mBundle) {
        super.onCreate(mBundle);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销毁本界面
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("device");
        }
        // Prefills the fields from a previous successful bind of the same type, but only when a
        // device id was stored. A missing type finishes the activity, but onCreate has no return
        // there, so the presenter is still created.
        if (type != null) {
            if ("1".equals(type)) {
                tvTitle.setText("添加血压仪");
                if (BpApplication.deviceId != null) {
                    et_device_id.setText(BpApplication.deviceId);
                    et_device_imei.setText(BpApplication.deviceIMEI);
                }
            }
            if ("2".equals(type)) {
                tvTitle.setText("添加心电仪");
                if (BpApplication.deviceIdecg != null) {
                    et_device_id.setText(BpApplication.deviceIdecg);
                    et_device_imei.setText(BpApplication.deviceIMEIecg);
                }
            }
        } else {
            finish();
        }
        homePresenter = new HomePresenter();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.tv_device_code, R.id.tv_device_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_device_code:

                //申请相机权限
                RxPermissions rxPermission = new RxPermissions(AddDeviceActivity.this);
                rxPermission
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // 已经允许该权限
                                    Intent intent = new Intent(AddDeviceActivity.this, ScannerActivity.class);
                                    // The scanner gets a 250dp square frame placed 100dp from the
                                    // top, accepts QR codes and four one-dimensional barcode
                                    // formats, and may read from a saved picture; request code 100
                                    // ties its result to onActivityResult.
                                    int width = Utils.dpToPx(250);
                                    int height = Utils.dpToPx(250);
                                    int padding = Utils.dpToPx(100);
                                    intent.putExtra("scan_frame_width", width);
                                    intent.putExtra("scan_frame_height", height);
                                    intent.putExtra("scan_frame_top_padding", padding);
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("support_barcode_format", EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR));
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("scan_code_type", hashMap);
                                    intent.putExtras(bundle);
                                    intent.putExtra("is_enable_scan_from_pic", true);
                                    startActivityForResult(intent, 100);
                                } else {
                                    // 未获准权限
                                    showToast("拒绝授权!");
                                }
                            }
                        });
                break;
            case R.id.tv_device_bind:
                String imei = et_device_imei.getText().toString().trim();
                // An IMEI that is empty after trimming is rejected with a toast before any loading
                // view is shown.
                if (TextUtils.isEmpty(imei)) {
                    showToast("请输入设备IMEI");
                    return;
                }
                isBindClick = true;
                getImeiData(imei);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the presence of data is checked, not resultCode. The scanned content replaces the
        // IMEI field and is looked up at once with isBindClick false, so it is not bound until the
        // user taps bind, which looks it up again.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            String codeType = data.getStringExtra("result_code_type");
            String content = data.getStringExtra("result_content");
            BpApplication.logDebugMessage("---codeType:--" + codeType + "-----content:" + content);
            et_device_imei.setText(content);
            isBindClick = false;
            getImeiData(content);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDevData(String deviceId) {
        homePresenter.getOneNet_DevData(deviceId, this);
    }


    /**
     * Shows the loading view that OnSuccessImei, OnFail and the add/update callbacks hide. Type
     * "1" uses the plain lookup and any other type uses the ECG one.
     */
    private void getImeiData(String device_imei) {
        showLoadingView();
        if ("1".equals(type)) {
            homePresenter.getOneNet_ImeiData(device_imei, this);
        } else {
            homePresenter.getOneNet_ImeiDataECG(device_imei, this);
        }
    }

    @Override
    public void OnSuccess(OneNetBean mOneNet) {

    }

    @Override
    public void OnSuccessUpdate(String device_imei) {

    }

    @Override
    public void OnSuccessStreamId(OneNetStreamIdBean mOneNetStreamIdBean) {

    }

    @Override
    public void OnFail(String mString) {
        hideLoadingView();
        showToast(mString);
    }

    @Override
    public void OnSuccessImei(OneNetByIMEIBean mImeiBean) {
        hideLoadingView();
        // A null result means no registered device matches the IMEI; the toast says so and nothing
        // is bound.
        if (mImeiBean == null) {
            hideLoadingView();
            showToast("该设备未注册,请联系售后");
            return;
        }
        // The looked-up id is turned into text with + "", and addUpdateDecices later reads it back
        // from this field.
        et_device_id.setText(mImeiBean.getId() + "");
        if (isBindClick) {
            showLoadingView();
            addUpdateDecices();
        }
    }

    /**
     * The user id goes first and the IMEI last; the device id goes in the third argument for type
     * "1" and the fourth for type "2", with the other one left empty.
     */
    private void addUpdateDecices() {
        if ("1".equals(type)) {
            //添加到后台服务器
            homePresenter.addupdateDevice(BpApplication.getInstance().getLoginUserId(), et_device_id.getText().toString().trim(), "", et_device_imei.getText().toString().trim(), this);
        }
        if ("2".equals(type)) {
            //添加到后台服务器
            homePresenter.addupdateDevice(BpApplication.getInstance().getLoginUserId(), "", et_device_id.getText().toString().trim(), et_device_imei.getText().toString().trim(), this);
        }
    }

    @Override
    public void OnSuccessDynamicMonitor() {

    }

    @Override
    public void OnFail5500() {

    }

    @Override
    public void OnFail5505() {

    }

    @Override
    public void OnSuccessStreamId5500(OneNetStreamIdBean mOneNetStreamIdBean) {

    }

    @Override
    public void OnSuccessStreamId5505(OneNetStreamId5505Bean mOneNetStreamId5505Bean) {

    }

    @Override
    public void onAddUpdateSuccess(String mString) {
        // Saves the bound id and IMEI, read from the text views at this moment, into
        // BpApplication's fields for this type so the next visit prefills them, then closes.
        hideLoadingView();
        showToast("绑定成功");
        if ("1".equals(type)) {
            BpApplication.deviceId=et_device_id.getText().toString().trim();
            BpApplication.deviceIMEI=et_device_imei.getText().toString().trim();
            finish();
        }
        if ("2".equals(type)) {
            BpApplication.deviceIdecg=et_device_id.getText().toString().trim();
            BpApplication.deviceIMEIecg=et_device_imei.getText().toString().trim();
            finish();
        }
    }

    @Override
    public void onAddUpdateFail(String mString) {
        // On failure the screen stays open with the entered values, so the user can try again.
        hideLoadingView();
        showToast(mString);

    }

    @Override
    public void onDelSuccess(String mString) {

    }

    @Override
    public void onDelFail(String mString) {

    }
}
