/*
 * Lets the user choose an automatic blood pressure measuring interval (off, 15, 30, 45, 60, 90 or
 * 120) for one of several devices received in the launching intent. The chosen interval is sent to
 * the device as a command through HomePresenter. BpApplication's static deviceId and deviceIMEI
 * hold the currently selected device, and every presenter call reads them. A click stores the
 * interval in dms and posts the command. OnSuccessUpdate then records the interval through the
 * presenter, and OnSuccessDynamicMonitor writes it into the selected list item and moves the check
 * mark. ontimeuser builds one tab per device, and setUpdateUI ticks the option whose tag equals a
 * given interval.
 */
package com.dradera.bloodpressure.main.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicMonitorActivity extends BaseActivity implements IOneNetViewer {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.dm_tv_120)
    TextView dm_tv_120;
    @BindView(R.id.dm_tv_15)
    TextView dm_tv_15;
    @BindView(R.id.dm_tv_30)
    TextView dm_tv_30;
    @BindView(R.id.dm_tv_45)
    TextView dm_tv_45;
    @BindView(R.id.dm_tv_60)
    TextView dm_tv_60;
    @BindView(R.id.dm_tv_90)
    TextView dm_tv_90;
    @BindView(R.id.dm_tv_no)
    TextView dm_tv_no;

    @BindView(R.id.ll_time_user)
    LinearLayout ll_time_user;
    private HomePresenter homePresenter;

    /**
     * Current interval as a string of minutes, where "0" means off. Its values match the view tags
     * set in onCreate and the cases in setUpdate.
     */
    private String dms = "0";
    /**
     * Option views in a fixed order, which setUpdateUI walks to place the check mark.
     */
    private List<TextView> views = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("动态血压监测");


        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each tag is the interval as a string, so setUpdateUI can compare it with dms or a
        // device's stored time using equals.
        dm_tv_no.setTag("0");
        views.add(dm_tv_no);
        dm_tv_120.setTag("120");
        views.add(dm_tv_120);
        dm_tv_90.setTag("90");
        views.add(dm_tv_90);
        dm_tv_60.setTag("60");
        views.add(dm_tv_60);
        dm_tv_45.setTag("45");
        views.add(dm_tv_45);
        dm_tv_30.setTag("30");
        views.add(dm_tv_30);
        dm_tv_15.setTag("15");
        views.add(dm_tv_15);


        Intent intent = getIntent();
        if (intent != null) {
            listimei = (List<ListDeviceBean>) intent.getSerializableExtra("item");
            // The first device starts as the selected one, and the static fields point at it
            // before the tabs and check mark are drawn.
            ListDeviceBean listDeviceBean = listimei.get(0);
            listDeviceBean.setIsSelect(1);
            BpApplication.deviceId = listDeviceBean.getFacility_number();
            BpApplication.deviceIMEI = listDeviceBean.getFacility_imei();

            setUpdateUI(listDeviceBean.getTime());
            ontimeuser();
        }

        homePresenter = new HomePresenter();
    }

    /**
     * All seven options share this handler. It records the interval and sends it straight away,
     * with no extra confirm step.
     */
    @OnClick({R.id.dm_tv_no, R.id.dm_tv_15, R.id.dm_tv_30, R.id.dm_tv_45, R.id.dm_tv_60, R.id.dm_tv_90, R.id.dm_tv_120})

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dm_tv_no://关闭

                dms = "0";

                break;
            case R.id.dm_tv_15://15

                dms = "15";

                break;

            case R.id.dm_tv_30://30
                dms = "30";

                break;

            case R.id.dm_tv_45://45
                dms = "45";

                break;

            case R.id.dm_tv_60://60
                dms = "60";

                break;
            case R.id.dm_tv_90://90

                dms = "90";

                break;

            case R.id.dm_tv_120://120

                dms = "120";

                break;

        }
        showLoadingView();
        setUpdate();
    }

    /**
     * Asks the presenter for the device state by IMEI; the answer arrives in OnSuccessImei.
     */
    private void getImeiData() {
        homePresenter.getOneNet_ImeiData(BpApplication.deviceIMEI, this);
    }


    private void setUpdate() {

        // "0" stays as the command only if dms holds none of the values listed below.
        String cmd = "0";

        // Each interval maps to a fixed command, e.g. dms "45" gives "b70003", and off gives
        // "b90000".
        switch (dms) {
            case "0":
                cmd = "b90000";
                break;
            case "15":

                cmd = "b70001";

                break;

            case "30":
                cmd = "b70002";

                break;

            case "45":
                cmd = "b70003";

                break;

            case "60":
                cmd = "b70004";

                break;
            case "90":
                cmd = "b70005";

                break;

            case "120":
                cmd = "b70006";

                break;

        }

        // Sends the command to the IMEI in BpApplication, so it goes to whichever tab is selected.
        // The reply comes back through OnSuccessUpdate or OnFail.
        homePresenter.postOneNet_Update(BpApplication.deviceIMEI, "3200", "0", "5505", "20", cmd, this);

    }

    @Override
    public void OnSuccessImei(OneNetByIMEIBean oneNetByIMEIBean) {

        hideLoadingView();
        if (oneNetByIMEIBean == null) {
            return;
        }
        // The command is resent only when the device reports it is online; an offline device just
        // ends the loading view.
        if (oneNetByIMEIBean.getOnline()) {
            showLoadingView();
            setUpdate();
        }
    }

    @Override
    public void OnSuccessDynamicMonitor() {

        for (int i = 0; i < listimei.size(); i++) {

            ListDeviceBean bean = listimei.get(i);

            // Only the selected device receives the new interval, so switching tabs later shows
            // each device's own setting.
            if (bean.getIsSelect() == 1) {
                bean.setTime(dms);
            }
        }

        setUpdateUI(dms);

    }

    @Override
    public void OnSuccessUpdate(String success) {
        hideLoadingView();
        showToast("设置成功");
        // Once the device accepts the command, the interval is also saved for the logged-in user
        // and the selected device. Success arrives in OnSuccessDynamicMonitor. The loading view is
        // already hidden, so this call runs without it.
        homePresenter.getDynamicMonitor(BpApplication.getInstance().getLoginUserId(), BpApplication.deviceId, dms, "1", MyDynamicMonitorActivity.this);

    }

    @Override
    public void OnFail(String msg) {
        hideLoadingView();

        // The popup is anchored to the title and tells the user that the setting failed because
        // the device is asleep or switched off.
        PopupWindowUtil.showPwSPH(MyDynamicMonitorActivity.this, tvTitle, false, "<big>设置失败</big><br/><br/>设备处于黑屏休眠或关机状态<br/>请将设备唤醒<br/>或开机使设备联网成功。", null);

    }

    /**
     * The empty callbacks below exist only to satisfy IOneNetViewer; this screen ignores those
     * results.
     */
    @Override
    public void OnFail5500() {

    }

    @Override
    public void OnFail5505() {

    }

    @Override
    public void OnSuccess(OneNetBean oneNetViewer) {

    }

    @Override
    public void OnSuccessStreamId(OneNetStreamIdBean oneNetStreamIdBean) {

    }

    @Override
    public void OnSuccessStreamId5500(OneNetStreamIdBean oneNetStreamIdBean) {

    }

    @Override
    public void OnSuccessStreamId5505(OneNetStreamId5505Bean oneNetStreamId5505Bean) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mydynaimc;
    }

    private void setFinishs() {

        // Returns the current interval under "dm" with result code 120 before closing.
        Intent intent = new Intent();
        intent.putExtra("dm", dms);
        setResult(120, intent);
        finish();

    }

    private List<ListDeviceBean> listimei;

    public void ontimeuser() {

        // Clearing the old tabs first lets a tab click call this again without adding duplicates.
        ll_time_user.removeAllViews();

        for (int i = 0; i < listimei.size(); i++) {

            final ListDeviceBean item = listimei.get(i);

            View view = LayoutInflater.from(MyDynamicMonitorActivity.this).inflate(R.layout.item_time_user, null, false);
            // Every tab gets a fixed size of 90 by 30 dp.
            view.setLayoutParams(new LinearLayout.LayoutParams(Utils.dpToPx(90), Utils.dpToPx(30)));

            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);

            LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

            TextPaint tp = tv_type.getPaint();

            // The selected device's tab is blue with white bold text, and the others use the
            // normal style.
            if (item.getIsSelect() == 1) {

                tv_type.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_bg));
                tv_type.setTextColor(getResources().getColor(R.color.colorWhite));
                tp.setFakeBoldText(true);

            } else {

                tv_type.setBackground(getResources().getDrawable(R.drawable.ashape_btn));
                tv_type.setTextColor(getResources().getColor(R.color.colorNormalText));
                tp.setFakeBoldText(false);
            }

            // A device with a null or empty name is labelled by its 1-based position, e.g. the
            // third unnamed device shows "设备3".
            if (item.getName() != null && item.getName().length() > 0) {

                tv_type.setText(item.getName());

            } else {
                tv_type.setText("设备" + (i + 1));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every flag before setting one keeps exactly one device selected.
                    for (int i = 0; i < listimei.size(); i++) {
                        listimei.get(i).setIsSelect(0);
                    }

                    item.setIsSelect(1);

                    // Rebuilds the tabs to show the new selection. The static fields are then
                    // switched so the next command targets this device, and its stored interval
                    // gets the check mark.
                    ontimeuser();

                    BpApplication.deviceId = item.getFacility_number();
                    BpApplication.deviceIMEI = item.getFacility_imei();

                    setUpdateUI(item.getTime());
                }
            });

            ll_time_user.addView(view);

        }

    }

    private void setUpdateUI(String s) {

        for (int i = 0; i < views.size(); i++) {

            TextView view = views.get(i);

            // The tag acts as the key; e.g. s "60" ticks dm_tv_60 and clears the other six.
            if (s.equals(views.get(i).getTag())) {

                Drawable drawable_right = getResources().getDrawable(R.drawable.icon_xz_sel_q);

                // 这一步不可少，否则显示不出来
                drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());

                view.setCompoundDrawables(null, null, drawable_right, null);

            } else {

                // A zero-size white drawable takes the place of an earlier check mark, so only one
                // option ever shows it.
                ColorDrawable c = new ColorDrawable(Color.WHITE);
                c.setBounds(0, 0, 0, 0);

                view.setCompoundDrawables(null, null, c, null);
            }
            view.invalidate();

        }

    }
}
