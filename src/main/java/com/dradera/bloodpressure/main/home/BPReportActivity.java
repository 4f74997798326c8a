/*
 * Shows one saved measurement report for a member and links out to more detailed screens. onCreate
 * reads the record type, member and record from the launching intent, then inItView fills the
 * header and either a blood-pressure panel or a heart-rate panel, depending on whether the type is
 * "1". Clicks on the info icons open BprXueDescribeActivity with a numeric code, and the data row
 * hands the member id and the same record to BloodDataActivity. The activity stays registered on
 * the default EventBus from onCreate to onDestroy, so a matching String event can close it.
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.BPReporeBean;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.bean.ViewHistoryRBean;
import com.dradera.bloodpressure.main.home.iviewer.IBPReportViewer;
import com.dradera.bloodpressure.main.home.presenter.BPReportPresenter;
import com.dradera.bloodpressure.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BPReportActivity extends BaseActivity implements IBPReportViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bpr_iv_photo)
    ImageView bpr_iv_photo;
    @BindView(R.id.bpr_tv_name)
    TextView bpr_tv_name;
    @BindView(R.id.bpr_tv_zt)
    TextView bpr_tv_zt;
    @BindView(R.id.bpr_tv_time)
    TextView bpr_tv_time;
    @BindView(R.id.bpr_in_tv1)
    TextView bpr_in_tv1;
    @BindView(R.id.bpr_in_tv2)
    TextView bpr_in_tv2;
    @BindView(R.id.bpr_in_tv3)
    TextView bpr_in_tv3;
    @BindView(R.id.bpr_in_tv5)
    TextView bpr_in_tv5;
    @BindView(R.id.bpr_in_iv1)
    ImageView bpr_in_iv1;
    @BindView(R.id.bpr_in_iv2)
    ImageView bpr_in_iv2;
    @BindView(R.id.bpr_tv_ysjy)
    TextView bpr_tv_ysjy;
    @BindView(R.id.bpr_ll_data)
    LinearLayout bpr_ll_data;//点击跳转血压数据界面
    @BindView(R.id.bpr_in_zk)
    TextView bpr_in_zk;
    @BindView(R.id.bpr_in_rl2)
    RelativeLayout bpr_in_rl2;


    private BPReportPresenter presenter;
    private String types;//"1"表示血压，其他表示心脏
    /**
     * Record from the "vhrItem" extra; when it is null, the status, time and panel views keep
     * their layout text.
     */
    private ViewHistoryRBean mData;
    /**
     * Member from the "m" extra; its is_wglu flag decides noUsers.
     */
    private MemberInfo memberInfo;
    /**
     * Becomes true when is_wglu equals "1"; it swaps the photo for an add icon that opens
     * GuanLianMemberActivity.
     */
    private boolean noUsers = false;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_bpreport;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are filled, so a closing event is received for the whole
        // life of the screen; onDestroy undoes this.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Any exception while reading extras or filling views lands in the catch, including a
            // missing "m" extra that makes getIs_wglu fail. A toast appears and the rest of
            // inItView is skipped, so some views keep their layout defaults.
            try {
                types = intent.getStringExtra("mType");
                memberInfo = (MemberInfo) intent.getSerializableExtra("m");
                mData = (ViewHistoryRBean) intent.getSerializableExtra("vhrItem");

                if ("1".equals(memberInfo.getIs_wglu())) {//表示未关联用户

                    noUsers = true;

                }
                inItView();
            } catch (Exception e) {
                showToast("数据异常");
            }

        }

    }

    private void inItView() {
        tvTitle.setText("报告详情");

        if (memberInfo != null) {
            if (!noUsers) {
                // Linked members show their own picture through GlideUtils, and no click handler
                // is set in this branch.
                GlideUtils.setImageOne(memberInfo.getImg(), bpr_iv_photo);
            } else {//跳转关联页面
                // A circle-cropped add icon takes the place of the member photo.
                Glide.with(this)
                        .load(R.drawable.icon_sy_add)
                        .apply(RequestOptions.circleCropTransform()).into(bpr_iv_photo);
                bpr_iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the record type as "mTypes" and the record id as "itemId" to the
                        // linking screen.
                        Intent intent = new Intent(BpApplication.getInstance(), GuanLianMemberActivity.class);
                        intent.putExtra("mTypes", types);
                        intent.putExtra("itemId", mData.getId());
                        startActivity(intent);
                    }
                });
            }
            // A null username shows as an empty name.
            bpr_tv_name.setText((memberInfo.getUsername() != null ? memberInfo.getUsername() : ""));
        }
        if (mData != null) {
            // Only status "1" counts as normal and is shown in green; any other value, null
            // included, shows the abnormal label in red.
            if ("1".equals(mData.getStatus())) {
                bpr_tv_zt.setText("正常");
                bpr_tv_zt.setTextColor(ContextCompat.getColor(this, R.color.grassgreen));
            } else {

                bpr_tv_zt.setText("异常");
                bpr_tv_zt.setTextColor(ContextCompat.getColor(this, R.color.lightred));
            }

            // Falls back to create_time only when testtime is null; an empty testtime is still
            // shown as it is.
            bpr_tv_time.setText((mData.getTesttime() != null ? mData.getTesttime() : mData.getCreate_time()));
            if ("1".equals(types)) {//血压

                bpr_in_zk.setText("血压状况");
                // High 135 and low 85 become "血压135/85"; a missing side shows "--", so a missing
                // low gives "血压135/--".
                bpr_in_tv1.setText("血压" + (mData.getHigh_press() != null ? mData.getHigh_press() : "--") + "/" + (mData.getLow_press() != null ? mData.getLow_press() : "--"));
                // TextUtils.isEmpty treats both null and "" as an unknown rate; a rate of 72 reads
                // "心率72/分钟".
                bpr_in_tv2.setText(TextUtils.isEmpty(mData.getHeart_rate()) ? "心率未知" : ("心率" + mData.getHeart_rate() + "/分钟"));
                // Missing mean arterial pressure or level leaves the label empty rather than
                // showing a placeholder.
                bpr_in_tv3.setText(mData.getPjdmy() != null ? "平均动脉压" + mData.getPjdmy() : "");
                bpr_in_tv5.setText(mData.getLevel() != null ? mData.getLevel() : "");

                // A null result shows the asterisk placeholder.
                bpr_tv_ysjy.setText(mData.getResult() != null ? mData.getResult() : "******");
            } else {
                // Heart reports hide the second row and reuse bpr_in_tv1 and bpr_in_tv5 for the
                // rate and its verdict.
                bpr_in_rl2.setVisibility(View.GONE);
                bpr_in_zk.setText("心脏状况");
                // A null heartdetail shows "无".
                bpr_tv_ysjy.setText((mData.getHeartdetail() != null ? mData.getHeartdetail() : "无"));
                try {
                    // A null or non-numeric rate makes parseInt throw; only a log line follows, so
                    // tv1 and tv5 keep their layout text.
                    int heart_rate = Integer.parseInt(mData.getHeart_rate());
                    bpr_in_tv1.setText("心率" + heart_rate + "次/分钟");
                    // Bands: 55 to 100 is normal, 101 to 159 gives the tachycardia label, and 160
                    // or more gives the advice to see a doctor. Anything below 55, negatives
                    // included, gives the bradycardia label; for example, 120 falls in the second
                    // band and 54 in the last.
                    if (heart_rate >= 55 && heart_rate <= 100) {
                        bpr_in_tv5.setText("正常");
                    } else if (heart_rate > 100 && heart_rate < 160) {

                        bpr_in_tv5.setText("窦性心动过速");
                    } else if (heart_rate >= 160) {

                        bpr_in_tv5.setText("多见于心脏疾病患者,建议就医");
                    } else {

                        bpr_in_tv5.setText("窦性心动过缓");
                    }

                } catch (Exception e) {
                    BpApplication.logInfo("--心率转换Int异常--");
                }

            }
        }

    }


    @Override
    public void onBPReportSuccess(BPReporeBean data) {

        // Only logs the result; nothing on screen changes.
        Log.i("aaaa", "--data--" + data);

    }


    /**
     * Handles clicks for the back text, three info icons and the data row;
     * BPReportActivity_ViewBinding wires bpr_in_iv3 for clicks even though it has no field.
     */
    @OnClick({R.id.tv_left, R.id.bpr_in_iv1, R.id.bpr_ll_data, R.id.bpr_in_iv2,R.id.bpr_in_iv3})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_left://返回键
                finish();
                break;
            // Opens the explanation with code "2" for any record type.
            case R.id.bpr_in_iv3:
                Intent intentXin = new Intent(this, BprXueDescribeActivity.class);//跳转说明
                intentXin.putExtra("mbptType", "2");
                startActivity(intentXin);
                break;
            case R.id.bpr_in_iv1://仅血压类型时跳转说明
                // For heart records this click does nothing.
                if ("1".equals(types)) {
                    Intent intent = new Intent(this, BprXueDescribeActivity.class);//跳转说明
                    intent.putExtra("mbptType", "1");
                    startActivity(intent);
                }

                break;
            // Opens the explanation with code "3" for any record type.
            case R.id.bpr_in_iv2:
                Intent intent1 = new Intent(this, BprXueDescribeActivity.class);//跳转说明
                intent1.putExtra("mbptType", "3");
                startActivity(intent1);

                break;
            case R.id.bpr_ll_data://跳转到血压数据界面
                Intent intent = new Intent(this, BloodDataActivity.class);
                // Without the member or the record the toast is shown and nothing opens.
                if (memberInfo == null || mData == null) {
                    showToast("数据错误");
                    return;
                }
                // BloodDataActivity reads these same keys, "mId" and "vhrItem", and loads the
                // chart only when mId is non-empty.
                intent.putExtra("mId", memberInfo.getId());
                intent.putExtra("vhrItem", mData);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread whatever thread posted it; every String event arrives here, but
     * only the exact text 关联成功 closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String string) {
        if ("关联成功".equals(string)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
