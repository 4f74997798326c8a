/*
 * Adds, rebinds or deletes one device for the logged-in user. The required "device" extra picks
 * the kind ("1" blood pressure, "2" ECG); an optional "item" extra switches to edit mode with its
 * IMEI prefilled and a delete action. A typed or scanned IMEI goes through getImeiData, which
 * looks up the device id through HomePresenter and writes it into et_device_id. Codes containing
 * "YHJ" on the ECG path use the code itself as the id. addUpdateDecices then sends both fields,
 * and isBindClick decides whether a successful lookup goes on to bind.
 */
package com.dradera.bloodpressure.main.my.newactivity;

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
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.utils.Utils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class NewAddDeviceActivity extends BaseActivity implements IOneNetViewer, IAddUpdateViewer {
    @BindView(R.id.et_device_imei)
    EditText et_device_imei;
    @BindView(R.id.et_device_id)
    TextView et_device_id;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_device_bind)
    TextView tv_device_bind;
    @BindView(R.id.tv_right)
    TextView tvright;
    @BindView(R.id.tv_device_code)
    TextView tv_device_code;
    private HomePresenter homePresenter;
    private String type;
    private ListDeviceBean item;
    /**
     * Set true by the bind button; a scan sets it false, so that lookup result is only displayed,
     * not bound.
     */
    private boolean isBindClick = false;
    /**
     * Id of the device being edited, empty when adding; it is sent with both updates and deletes.
     */
    private String itemid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePresenter = new HomePresenter();
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("device");
            item = (ListDeviceBean) intent.getSerializableExtra("item");
            // A passed item means an existing device is being edited: its IMEI is prefilled and
            // the right-hand button becomes a delete action behind a confirmation popup.
            if (item != null) {
                et_device_imei.setText(item.getFacility_imei());
                itemid = "" + item.getId();
                tvright.setText("删除设备");
                tvright.setTextColor(getResources().getColor(R.color.reds));
                tvright.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupWindowUtil.showPwSPH(NewAddDeviceActivity.this, tv_device_code, true, "<br/>您确定删除该设备吗？<br/>", new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String result) {
                                homePresenter.deleteNewDevice(BpApplication.getInstance().getLoginUserId(), "" + itemid, NewAddDeviceActivity.this);
                            }
                        });
                    }
                });
            }
        }

        // Without a type there is no device kind to add, so the screen closes; an unknown non-null
        // type keeps the screen open but leaves the title unset.
        if (type != null) {
            if ("1".equals(type)) {
                tvTitle.setText("添加血压仪");
            }
            if ("2".equals(type)) {
                tvTitle.setText("添加心电仪");
            }
        } else {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.tv_device_code, R.id.tv_device_bind})
    public void onClick(View view) {
        String device_code;
        switch (view.getId()) {
            case R.id.tv_device_code:
                // Scanning asks for all four permissions; the subscriber gets one combined result,
                // which is true only when every permission is granted.
                RxPermissions rxPermissions = new RxPermissions(NewAddDeviceActivity.this); // where this is an Activity instance
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // All requested permissions are granted
                                    Intent intent = new Intent(NewAddDeviceActivity.this, ScannerActivity.class);
                                    // Frame size and top padding are pixel values converted from
                                    // dp; request code 100 is the one onActivityResult checks.
                                    intent.putExtra("scan_frame_width", Utils.dpToPx(250));
                                    intent.putExtra("scan_frame_height", Utils.dpToPx(250));
                                    intent.putExtra("scan_frame_top_padding", Utils.dpToPx(100));

                                    // Bar code formats the scanner should accept, passed as a
                                    // serializable map under "scan_code_type".
                                    Map<String, EnumSet<BarcodeFormat>> map = new HashMap<>();
                                    map.put("support_barcode_format", EnumSet.of(BarcodeFormat.QR_CODE,
                                            BarcodeFormat.CODE_128,
                                            BarcodeFormat.CODE_39,
                                            BarcodeFormat.CODE_93,
                                            BarcodeFormat.CODABAR
                                    ));
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("scan_code_type", (Serializable) map);
                                    intent.putExtras(bundle);
                                    intent.putExtra("is_enable_scan_from_pic", true);
                                    startActivityForResult(intent, 100);
                                } else {
                                    showToast("拒绝授权!");
                                }
                            }
                        });
                break;
            case R.id.tv_device_bind:
                // The IMEI is trimmed, and an empty value stops here with a prompt before any
                // request is sent.
                device_code = et_device_imei.getText().toString().trim();
                if (TextUtils.isEmpty(device_code)) {
                    showToast("请输入设备IMEI");
                    return;
                }
                isBindClick = true;
                getImeiData(device_code);
                break;
            default:
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_device_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //处理扫描结果（在界面上显示）
        if (requestCode == 100) {
            // When the scanner returns no data intent, handling ends here and the fields stay as
            // they were.
            if (null == data) {
                return;
            }
            String codetype = data.getStringExtra("result_code_type");
            String content = data.getStringExtra("result_content");
            BpApplication.logInfo("---codeType:--" + codetype + "-----content:" + content);
            et_device_imei.setText(content);
            // A scan only fills the fields and binding still needs the bind button, except on the
            // "YHJ" path, where getImeiData sends the update at once.
            isBindClick = false;
            getImeiData(content);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getDevData(String imeiData) {
        homePresenter.getOneNet_DevData(imeiData, this);
    }

    private void getImeiData(String imeiData) {
        showLoadingView();
        // Type "1" always uses the blood pressure lookup; any other type goes down the ECG path.
        if ("1".equals(type)) {
            homePresenter.getOneNet_ImeiData(imeiData, this);
        } else {
            // ECG codes containing "YHJ" skip the lookup: the code itself becomes the device id
            // and the update is sent at once, whatever isBindClick holds.
            if (imeiData.contains("YHJ")) {
                et_device_id.setText("" + imeiData);
                showLoadingView();
                addUpdateDecices();
            } else {
                homePresenter.getOneNet_ImeiDataECG(imeiData, this);
            }
        }
    }

    @Override
    public void OnSuccess(OneNetBean datas) {
    }

    @Override
    public void OnSuccessImei(OneNetByIMEIBean datas) {
        hideLoadingView();
        // A null result means the lookup found no device, so nothing is filled. Otherwise the id
        // fills et_device_id, and binding follows only when the lookup came from the bind button.
        if (datas == null) {
            hideLoadingView();
            showToast("该设备未注册,请联系售后");
            return;
        }

        et_device_id.setText("" + datas.getId());
        if(isBindClick){
            showLoadingView();
            addUpdateDecices();
        }

    }

    private void addUpdateDecices() {
        // Sends the type, the id and IMEI as they currently appear in the fields, and itemid,
        // which is empty when adding a new device.
        homePresenter.updateNewDevice(BpApplication.getInstance().getLoginUserId(), "" + type, et_device_id.getText().toString().trim(), et_device_imei.getText().toString().trim(), "" + itemid, NewAddDeviceActivity.this);
    }

    @Override
    public void OnFail(String message) {
        hideLoadingView();
        showToast(message);
    }

    @Override
    public void OnFail5500() {

    }

    @Override
    public void OnSuccessStreamId(OneNetStreamIdBean datas) {

    }

    @Override
    public void OnSuccessStreamId5500(OneNetStreamIdBean datas) {

    }

    @Override
    public void OnSuccessUpdate(String datas) {

    }

    @Override
    public void OnFail5505() {

    }

    @Override
    public void OnSuccessStreamId5505(OneNetStreamId5505Bean datas) {

    }

    @Override
    public void OnSuccessDynamicMonitor() {

    }

    @Override
    public void onAddUpdateSuccess(String datas) {
        hideLoadingView();
        showToast("绑定成功");
        // On success the bound id and IMEI are stored in the BpApplication fields for this type
        // before the screen closes. Any other type neither stores them nor finishes.
        if ("1".equals(type)) {
            BpApplication.deviceId = et_device_id.getText().toString().trim();
            BpApplication.deviceIMEI = et_device_imei.getText().toString().trim();
            finish();
        }
        if ("2".equals(type)) {
            BpApplication.deviceIdecg = et_device_id.getText().toString().trim();
            BpApplication.deviceIMEIecg = et_device_imei.getText().toString().trim();
            finish();
        }
    }

    @Override
    public void onAddUpdateFail(String msg) {
        hideLoadingView();
        showToast(msg);
    }

    @Override
    public void onDelSuccess(String msg) {
        // After a deletion the server message is shown and the screen closes.
        hideLoadingView();
        showToast(msg);
        finish();
    }

    @Override
    public void onDelFail(String msg) {
        hideLoadingView();
        showToast(msg);
    }
}
