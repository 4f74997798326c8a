/*
 * Shows whether the user's two devices are bound and opens the add-device screen for either one.
 * Each onResume shows the loading view and asks a new HomePresenter for the device info, so
 * returning from AddDeviceActivity refreshes the labels. onDeviceSuccess writes the ids and IMEIs
 * into BpApplication's static fields, which the whole app shares, and sets the label for each row.
 * The other two callbacks of the viewer interface are left empty here.
 */
package com.dradera.bloodpressure.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.AddDeviceActivity;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.iviewer.IHomePageViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;

import java.util.ArrayList;

/**
 * 我的设备
 */
public class MyDeviceActivity extends BaseActivity implements IHomePageViewer {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.md_ll_onbinda)
    RelativeLayout md_ll_onbinda;
    @BindView(R.id.md_tv_binda)
    TextView md_tv_binda;
    @BindView(R.id.md_ll_onbindb)
    RelativeLayout md_ll_onbindb;
    @BindView(R.id.md_tv_bindb)
    TextView md_tv_bindb;
    private HomePresenter homePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set here; data loading waits for onResume so that it runs again each
        // time the screen comes back.
        tvTitle.setText("我的设备");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingView();
        // A new presenter is created on every resume.
        homePresenter = new HomePresenter();
        homePresenter.getDevice(BpApplication.getInstance().getLoginUserId(), this);
    }

    @OnClick({R.id.tv_left, R.id.md_ll_onbinda, R.id.md_ll_onbindb})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.md_ll_onbinda:
                // The first row sends "1" and the second row sends "2" as the "device" extra for
                // AddDeviceActivity.
                startActivity(new Intent(this, AddDeviceActivity.class).putExtra("device", "1"));
                break;
            case R.id.md_ll_onbindb:
                startActivity(new Intent(this, AddDeviceActivity.class).putExtra("device", "2"));
                break;
        }
    }

    @Override
    public void onDeviceSuccess(DeviceInfoBean deviceInfoBean) {
        hideLoadingView();
        // A null bean is treated as a failed query: a toast is shown, and the static fields keep
        // their previous values.
        if (deviceInfoBean != null) {
            // "0" marks no monitor bound, which clears BpApplication's id and IMEI and the label. Any
            // other value, null included, counts as bound, and the id and IMEI go into those fields.
            if (deviceInfoBean != null && !"0".equals(deviceInfoBean.getBpmonitor())) {
                BpApplication.deviceId = deviceInfoBean.getBpmonitor();
                BpApplication.deviceIMEI = deviceInfoBean.getBpimei();
                md_tv_binda.setText("已绑定");
            } else {
                BpApplication.deviceId = null;
                BpApplication.deviceIMEI = null;
                md_tv_binda.setText("");
            }
            // The second device follows the same "0" rule, using the ecg id and IMEI and the
            // second row's label.
            if (deviceInfoBean != null && !"0".equals(deviceInfoBean.getEcg())) {
                BpApplication.deviceIdecg = deviceInfoBean.getEcg();
                BpApplication.deviceIMEIecg = deviceInfoBean.getEcgimei();
                md_tv_bindb.setText("已绑定");
            } else {
                BpApplication.deviceIdecg = null;
                BpApplication.deviceIMEIecg = null;
                md_tv_bindb.setText("");
            }
        } else {
            showToast("查询设备失败");
        }
    }

    /**
     * Required by IHomePageViewer; this screen makes no use of member lists.
     */
    @Override
    public void onGetMemberList(ArrayList<MemberInfo> memberInfoList) {

    }

    /**
     * Also required by the interface; the device list is not shown on this screen.
     */
    @Override
    public void onHomeDeviceList(DeviceListInfo deviceInfoBean) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mydevice;
    }
}
