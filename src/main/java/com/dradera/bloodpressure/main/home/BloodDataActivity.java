/*
 * Shows the blood-pressure chart for one member and one record, with day, week and month views.
 * onCreate reads the member id and record from the intent and fills the summary labels; inItData
 * then sizes the chart and requests the day period through HomePresenter. Each request shows a
 * loading view. The presenter answers through onBpDetailsSuccess, onBpDetailsFail or onError, and
 * each of these hides the loading view and either passes the four returned arrays to
 * BrokenLineView or clears the chart with nulls. The period buttons restyle the tabs and repeat
 * the request with "1", "2" or "3".
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.BpDetailsBean;
import com.dradera.bloodpressure.main.home.bean.ViewHistoryRBean;
import com.dradera.bloodpressure.main.home.iviewer.IBpDetailsViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.utils.BrokenLineView;
import com.dradera.bloodpressure.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

public class BloodDataActivity extends BaseActivity implements IBpDetailsViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.blood_day)
    TextView blood_day;
    @BindView(R.id.blood_week)
    TextView blood_week;
    @BindView(R.id.blood_month)
    TextView blood_month;
    @BindView(R.id.jieshu_time)
    TextView jieshu_time;//结束时间
    @BindView(R.id.blv_blood)
    BrokenLineView blv_blood;
    @BindView(R.id.bpr_in_tv1)
    TextView bpr_in_tv1;
    @BindView(R.id.bpr_in_tv2)
    TextView bpr_in_tv2;
    @BindView(R.id.bpr_in_tv5)
    TextView bpr_in_tv5;
    @BindView(R.id.bpr_in_iv1)
    ImageView bpr_in_iv1;
    @BindView(R.id.bpr_in_iv2)
    ImageView bpr_in_iv2;
    private HomePresenter presenter;
    /**
     * Member id from the "mId" extra; a null or empty value skips the labels and all loading.
     */
    private String mId;
    private String mXy;
    private String mL;
    private String itemId;
    /**
     * Record from the "vhrItem" extra; its id is sent with each chart request.
     */
    private ViewHistoryRBean vhrItems;
    /**
     * inItData fills these with ten random values each; the chart takes its arrays from the
     * presenter response instead.
     */
    private ArrayList<Integer> data1 = new ArrayList<>();
    private ArrayList<Integer> data2 = new ArrayList<>();


    @Override
    public int getLayoutRes() {
        return R.layout.activity_blood_data;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("血压数据");
        presenter = new HomePresenter();

        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra("mId");
            vhrItems = (ViewHistoryRBean) intent.getSerializableExtra("vhrItem");
            if (vhrItems != null) {
                // Same text as the report screen, "血压high/low", with "--" for a missing side.
                String string = "血压" + (vhrItems.getHigh_press() != null ? vhrItems.getHigh_press() : "--") + "/" + (vhrItems.getLow_press() != null ? vhrItems.getLow_press() : "--");

                // Labels and the first load happen only for a non-empty member id; otherwise the
                // screen stays blank and no request is sent.
                if (mId != null && !"".equals(mId)) {
                    bpr_in_tv1.setText(string == null ? "血压--/--" : string);
                    bpr_in_tv2.setText(vhrItems.getPjdmy() != null ? "平均动脉压" + vhrItems.getPjdmy() : "");
                    bpr_in_tv5.setText(vhrItems.getLevel() != null ? vhrItems.getLevel() : "");
                    inItData();
                }
            }

        }
        // Runs whether or not the intent carried data, so mId may be logged as null.
        BpApplication.logInfo("正在查看成员ID为：" + mId + "的血压数据");
    }

    private void inItData() {

        // Draws ten values from 0 to 119 into data1 and ten from 0 to 69 into data2; a second call
        // would append to them rather than replace them.
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            int data = random.nextInt(120);
            data1.add(data);
        }
        for (int i = 0; i < 10; i++) {

            int data = random.nextInt(70);
            data2.add(data);
        }
        ViewGroup.LayoutParams params = blv_blood.getLayoutParams();
        // The 300dp height is written into the existing LayoutParams object before the first
        // request.
        params.height = Utils.dpToPx(300);
        // The first load uses period "1", the same code the day tab sends.
        getBpData("1");
    }


    private void getBpData(String mType) {
        // Without a record there is no id to send, so nothing loads and no loading view appears.
        if (vhrItems == null) return;
        showLoadingView();
        // The result arrives later through one of the three callbacks below, and each of them
        // hides the loading view.
        presenter.getBpData(mId, vhrItems.getId(), mType, this);
    }

    @OnClick({R.id.tv_left, R.id.blood_day, R.id.blood_week, R.id.blood_month, R.id.bpr_in_iv1, R.id.bpr_in_iv2})
    public void onClick(View view) {
        switch (view.getId()) {
            // Day, week and month map to periods "1", "2" and "3". The tab is restyled before the
            // request, so it changes even if the request fails.
            case R.id.blood_day:
                setStyle(blood_day);
                getBpData("1");
                break;
            case R.id.blood_month:
                setStyle(blood_month);
                getBpData("3");
                break;
            case R.id.blood_week:
                setStyle(blood_week);
                getBpData("2");
                break;
            case R.id.tv_left:
                finish();
                break;
            // On this screen the explanation codes are "1" for bpr_in_iv1 and "2" for bpr_in_iv2.
            case R.id.bpr_in_iv1:
                Intent intent = new Intent(this, BprXueDescribeActivity.class);//跳转说明
                intent.putExtra("mbptType", "1");
                startActivity(intent);
                break;
            case R.id.bpr_in_iv2:
                Intent s = new Intent(this, BprXueDescribeActivity.class);//跳转说明
                s.putExtra("mbptType", "2");
                startActivity(s);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to llqaff text on white and then inverts the chosen one, so exactly
     * one tab is highlighted after any call.
     */
    private void setStyle(TextView textView) {

        blood_day.setTextColor(ContextCompat.getColor(this, R.color.llqaff));
        blood_week.setTextColor(ContextCompat.getColor(this, R.color.llqaff));
        blood_month.setTextColor(ContextCompat.getColor(this, R.color.llqaff));

        blood_day.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        blood_week.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        blood_month.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

        textView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.llqaff));


    }

    @Override
    public void onBpDetailsSuccess(BpDetailsBean data) {
        hideLoadingView();
        if (data != null) {

            // create_time, low, high and pjdmy are handed over as four parallel arrays.
            blv_blood.setDatas(data.getCreate_time(), data.getLow(), data.getHigh(), data.getPjdmy());

            // The end time is the last create_time entry; for example, three entries give index 2.
            // A null or empty array leaves jieshu_time unchanged.
            if (data.getCreate_time() != null && data.getCreate_time().length > 0) {
                int length = data.getCreate_time().length;
                String s = data.getCreate_time()[length - 1];
                jieshu_time.setText(s);
            }

        } else {
            // A null body is treated like a failure: a toast and an emptied chart.
            showToast("没有数据");
            blv_blood.setDatas(null, null, null, null);
        }

    }

    @Override
    public void onBpDetailsFail(String message) {
        hideLoadingView();
        showToast("没有数据");

        // Passing nulls clears whatever the previous period drew.
        blv_blood.setDatas(null, null, null, null);
    }

    @Override
    public void onError(String message) {
        hideLoadingView();
        // Unlike the failure path, onError shows the presenter's own message.
        showToast(message);
        blv_blood.setDatas(null, null, null, null);
    }
}
