/*
 * Drives the home screen for entering a blood pressure record by hand and for starting device
 * measurements for the member picked in a paging member carousel. initView registers with
 * EventBus, creates the presenters, and requests the member list and two device lists. The
 * presenters answer through the viewer callbacks, which fill mList, the selected member's id, name
 * and wgl, the bound-device item, and Devicelist1 and Devicelist2. Paging updates index and the
 * selected member, then fetches that member's bound devices again. Click handlers read this shared
 * state to decide whether to prompt for adding a member or adding or binding a device, or to open
 * a measurement, history or save flow.
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.common.CommonDialog;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;
import com.dradera.bloodpressure.main.home.event.AddBus;
import com.dradera.bloodpressure.main.home.iviewer.IAddBpViewer;
import com.dradera.bloodpressure.main.home.iviewer.IHomePageViewer;
import com.dradera.bloodpressure.main.home.iviewer.IOneNetViewer;
import com.dradera.bloodpressure.main.home.presenter.AddBpPresenter;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.main.my.newactivity.BindingDeviceActivity;
import com.dradera.bloodpressure.main.my.newactivity.MainResumeEvent;
import com.dradera.bloodpressure.main.my.newactivity.NewMyDeviceActivity;
import com.dradera.bloodpressure.main.my.newactivity.NewMyMemberActivity;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IDeviceListViewer;
import com.dradera.bloodpressure.utils.MessageEvent;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.widget.BpIndicatorView;
import com.dradera.bloodpressure.widget.CoverViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements IHomePageViewer, ViewPager.OnPageChangeListener, IAddBpViewer, IDeviceListViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.biv_indicator)
    BpIndicatorView bivIndicator;
    @BindView(R.id.cvp_member)
    CoverViewPager cvpMember;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.et_high_pressure)
    EditText etHighPressure;
    @BindView(R.id.et_low_pressure)
    EditText etLowPressure;
    @BindView(R.id.et_heart_rate)
    EditText etHeartRate;
    @BindView(R.id.et_pjdmy)
    EditText et_pjdmy;
    @BindView(R.id.home_iv_xindianyi)
    LinearLayout ivXin;
    @BindView(R.id.home_iv_xueyayi)
    LinearLayout ivXue;
    /**
     * Members from the last member-list answer, without the trailing add entry the pager shows.
     * Pager positions match list positions, so position mList.size() is the add page.
     */
    public ArrayList<MemberInfo> mList = new ArrayList<>();
    private AddBpPresenter addBpPresenter;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Id of the selected member, sent with saved records and measurement intents. It keeps the
     * previous member's value while the add page is selected.
     */
    private String id = "";
    private String name = "";
    /**
     * Is_wglu value of the selected member, passed on to the measurement screens.
     */
    private String wgl = "";
    private HomePresenter homePresenter;
    private MyPresenter myPresenter;
    /**
     * Current pager position. Any value of mList.size() or more means no real member is selected:
     * either the add page, or an empty list, where 0 > -1 holds in the checks.
     */
    public int index = 0;
    /**
     * Pending marker set by onEventBus or setEventData. When it is non-empty, the next member-list
     * load clears it and opens the history list once.
     */
    private String onEventData = "";

    /**
     * Mirrors id. It is used to fetch the member's bound devices and as the updateId extra for the
     * binding screen.
     */
    String family_id = "";

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy. Registering here lets the subscribers below
        // receive reload events.
        EventBus.getDefault().register(this);
        tvLeft.setVisibility(View.GONE);
        tvTitle.setText("数据采集");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_call_service, 0);

        bivIndicator.setViewPager(cvpMember);
        // The presenters are created before the first requests because callbacks such as
        // onGetMemberList call back into homePresenter.
        addBpPresenter = new AddBpPresenter();
        homePresenter = new HomePresenter();
        myPresenter = new MyPresenter();
        cvpMember.addOnPageChangeListener(this);
        homePresenter.getMemberList(BpApplication.getInstance().getLoginUserId(), this);
        getData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainResumeEvent(MainResumeEvent event){
        Log.i("appdebug","HomeFragment===onMainResumeEvent: "+event.index );
        // Reloads only when the event's index is 0; resume events with other indexes leave the
        // data as it is.
        if(event.index == 0){
            homePresenter.getMemberList(BpApplication.getInstance().getLoginUserId(), this);
            getData();
        }
    }
    /**
     * Requests the device lists for types "1" and "2". Both answers arrive in getDeviceList, which
     * sends type "1" to Devicelist1 and any other type to Devicelist2.
     */
    public void getData(){
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(), "1","",this);
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(), "2","",this);
    }

    /**
     * Any non-empty value makes the next onGetMemberList, after the pager is filled, open the
     * history list for the first member whose Is_wglu is "1".
     */
    public void setEventData(String onEventData){
        this.onEventData = onEventData;
    }

    @OnClick({R.id.tv_confirm, R.id.tv_history,R.id.tv_right,R.id.home_iv_xueyayi,R.id.home_iv_xindianyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String high = etHighPressure.getText().toString();
                String low = etLowPressure.getText().toString();
                // The comparison runs only when both fields parse as integers. For example, high
                // 120 and low 130 gives 130 > 120, so a toast shows and the method stops. A parse
                // failure on empty or non-numeric text is only logged, and addBp still runs its
                // own checks.
                try {
                    int gao = Integer.parseInt(high);
                    int di = Integer.parseInt(low);
                    if (di > gao) {
                        showToast("低压不能大于高压");
                        return;
                    }
                } catch (Exception e) {
                    BpApplication.logInfo("--高压低压转换int失败--");
                }
                addBp();
                break;
            case R.id.tv_history: {
                if (mList == null || mList.size() == 0) {
                    showToast("当前没有任何成员");
                    return;
                }
                Intent intent = new Intent(getContext(), ViewHistoryReportActivity.class);
                // index equal to mList.size() means the add page is selected, so the whole list is
                // passed in its original order.
                if (index == mList.size()) {

                    intent.putExtra("list", mList);
                } else {
                    // Otherwise the selected member goes first, followed by the rest in order; for
                    // mList [A, B, C] and index 1 the extra is [B, A, C].
                    ArrayList<MemberInfo> list = new ArrayList<>();
                    list.add(mList.get(index));
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != index) {
                            list.add(mList.get(i));
                        }
                    }

                    intent.putExtra("list", list);
                }
                startActivity(intent);
                break;
            }
            case R.id.home_iv_xindianyi:
                // Also true for an empty list, since size() - 1 is then -1.
                if (index > mList.size() - 1) {
                    PopupWindowUtil.showPwSPH(getActivity(), tvConfirm, true, "<br/>您尚未添加我的成员！<br/>", new PopupWindowUtil.onYxCallback() {
                        @Override
                        public void onSuccess(String data) {
                            Intent intent = new Intent(getActivity(), NewMyMemberActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Checks run from general to specific. A null or empty type "2" device list
                    // offers the device screen. Nothing in item.getList2() for this member offers
                    // the binding screen with family_id. Only then does the measurement open.
                    if (Devicelist2 == null || Devicelist2.size() == 0) {
                        PopupWindowUtil.showPwSPH(getActivity(), tvConfirm, true, "<br/>您尚未添加相关测量设备！<br/>", new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Intent intent = new Intent(getActivity(), NewMyDeviceActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if (item == null || item.getList2() == null || item.getList2().size() == 0) {
                        PopupWindowUtil.showPwSPH(getActivity(), tvConfirm, true, "<br/>您尚未绑定相关测量设备！<br/>", new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Intent intent = new Intent(getActivity(), BindingDeviceActivity.class);
                                intent.putExtra("updateId",""+family_id);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Started for a result; onActivityResult copies the readings back into the
                        // fields when the result code is 20.
                        Intent intent = new Intent(getContext(), ECGDetectionActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("wgl", wgl);
                        intent.putExtra("item",item);
                        startActivityForResult(intent, 20);
                    }
                }
                break;
            case R.id.home_iv_xueyayi:
                if (index > mList.size() - 1) {
                    PopupWindowUtil.showPwSPH(getActivity(), tvConfirm, true, "<br/>您尚未添加我的成员！<br/>", new PopupWindowUtil.onYxCallback() {
                        @Override
                        public void onSuccess(String data) {
                            Intent intent = new Intent(getActivity(), NewMyMemberActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // The same checks as the other device entry, but against the type "1" list and
                    // item.getList1().
                    if (Devicelist1 == null || Devicelist1.size() == 0) {
                        PopupWindowUtil.showPwSPH(getActivity(), tvConfirm, true, "<br/>您尚未添加相关测量设备！<br/>", new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Intent intent = new Intent(getActivity(), NewMyDeviceActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if (item == null || item.getList1() == null || item.getList1().size() == 0) {
                        PopupWindowUtil.showPwSPH(getActivity(), tvConfirm, true, "<br/>您尚未绑定相关测量设备！<br/>", new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String data) {
                                Intent intent = new Intent(getActivity(), BindingDeviceActivity.class);
                                intent.putExtra("updateId",""+family_id);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getContext(), SphMeasurementActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("wgl", wgl);
                        intent.putExtra("item",item);
                        startActivityForResult(intent, 20);
                    }
                }
                break;
            case R.id.tv_right:
                new CommonDialog(getContext()).showCallServiceDialog();
                break;
        }

    }
    //获取设备列表成功
    DeviceListInfo item;
    /**
     * Filled by getDeviceList from the two getData requests. Each stays null until its first
     * answer arrives, and the click checks treat null like an empty list.
     */
    List<ListDeviceBean> Devicelist1;
    List<ListDeviceBean> Devicelist2;
    /**
     * Stores the selected member's bound devices. A null answer leaves item null, and the click
     * handlers then treat the member as having nothing bound.
     */
    @Override
    public void onHomeDeviceList(DeviceListInfo item) {
        if(item !=null){
            this.item = item;
        }else {
            this.item = null;

        }
    }

    /**
     * Rejects the save when no real member is selected or any of the four fields is empty, then
     * asks for confirmation naming the member. setBp runs only from the popup's success callback.
     */
    private void addBp() {
        if (index > mList.size() - 1) {
            showToast("请选择一个家庭成员");
            return;
        }
        if (etLowPressure.getText().toString().isEmpty() || etHighPressure.getText().toString().isEmpty() || etHeartRate.getText().toString().isEmpty() || et_pjdmy.getText().toString().isEmpty()) {
            showToast("请将信息补充完整");
            return;
        }
        String msg = "确定为 <big>" + name + "</big> 添加该数据吗？";
        PopupWindowUtil.showPwSPH(getActivity(), tvTitle, true, msg, new PopupWindowUtil.onYxCallback() {
            @Override
            public void onSuccess(String data) {
                setBp();
            }
        });
    }

    /**
     * Sends the raw field text with the selected member's id; the presenter reports success
     * through onAddBp and failure through onError.
     */
    private void setBp() {
        addBpPresenter.setBp(this, id, etHighPressure.getText().toString(), etLowPressure.getText().toString(), etHeartRate.getText().toString(), et_pjdmy.getText().toString());
    }

    @Override
    public void onGetMemberList(ArrayList<MemberInfo> list) {
        // index goes back to 0 to match the first member, which becomes the selected one further
        // below when the list is non-empty.
        index = 0;
        mList.clear();
        mList.addAll(list);
        try {
            // members plus a trailing "add" entry for the pager
            ArrayList<MemberInfo> mList2 = new ArrayList<>();
            mList2.addAll(list);
            // The add entry carries only an image resource and a username, and no id.
            MemberInfo addMember = new MemberInfo();
            addMember.setResourceId(R.drawable.icon_sy_add);
            addMember.setUsername("添加");
            mList2.add(addMember);
            cvpMember.setData(mList2);

            // Consumed here, after the pager has the new data, so the history list opens only once
            // per marker.
            if (!TextUtils.isEmpty(onEventData)) {
                onEventData = "";
                gotoBaoGaoList();
            }

        } catch (Exception e) {
            BpApplication.logInfo("-homeFragment-error-" + e.toString());
        }
        // With members, the first one becomes selected and its bound devices are requested. Unless
        // its Is_wglu is "1", its photo, id and name are also copied to the BpApplication statics.
        // With no members, those statics are cleared.
        if (list.size() > 0) {
            id = list.get(0).getId();
            family_id = id;
            name = list.get(0).getUsername();
            wgl = list.get(0).getIs_wglu();
            if(!wgl.equals("1")){
                BpApplication.myPhoto = list.get(0).getImg();
                BpApplication.id = list.get(0).getId();
                BpApplication.name = list.get(0).getUsername();
            }
            homePresenter.getHomeDeviceList(family_id, this);
        } else {
            BpApplication.id = null;
            BpApplication.myPhoto = null;
            BpApplication.name = "";
        }

    }

    @Override
    public void onnameSuccess(String name) {

    }

    @Override
    public void onDeviceSuccess(DeviceInfoBean deviceInfo) {
        // Each device pair is copied only when deviceInfo exists and the value differs from "0";
        // otherwise the earlier BpApplication values stay.
        if (deviceInfo != null && !"0".equals(deviceInfo.getBpmonitor())) {
            BpApplication.deviceId = deviceInfo.getBpmonitor();
            BpApplication.deviceIMEI = deviceInfo.getBpimei();

        }
        if (deviceInfo != null && !"0".equals(deviceInfo.getEcg())) {
            BpApplication.deviceIdecg = deviceInfo.getEcg();
            BpApplication.deviceIMEIecg = deviceInfo.getEcgimei();
        }
    }


    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void onBindingSuccess(String html) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position equals mList.size() on the add page. Then only index changes, and id, name and
        // wgl keep the previous member's values. The index checks in onClick and addBp block
        // actions in that state.
        index = position;
        if (position < mList.size()) {
            id = mList.get(position).getId();
            name = mList.get(position).getUsername();
            wgl = mList.get(position).getIs_wglu();
            family_id = id;
            homePresenter.getHomeDeviceList(family_id, this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered, so EventBus no longer delivers events to this
        // fragment after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAddBp(String msg) {
        etHighPressure.setText("");
        etLowPressure.setText("");
        etHeartRate.setText("");
        et_pjdmy.setText("");
        etHighPressure.clearFocus();
        etLowPressure.clearFocus();
        etHeartRate.clearFocus();
        et_pjdmy.clearFocus();

        Intent intent = new Intent(BpApplication.getInstance(), AddBpSuccessActivity.class);
        intent.putExtra("list", mList);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, against 20. The extras dy, gy, xl and
        // pjdmy fill the low, high, heart rate and et_pjdmy fields respectively.
        if (resultCode == 20 && data != null) {
            String dy = data.getStringExtra("dy");
            etLowPressure.setText(dy);
            etLowPressure.clearFocus();
            String gy = data.getStringExtra("gy");
            etHighPressure.setText(gy);
            etHighPressure.clearFocus();
            String xl = data.getStringExtra("xl");
            etHeartRate.setText(xl);

            String pjdmy = data.getStringExtra("pjdmy");
            et_pjdmy.setText(pjdmy);
            etHeartRate.clearFocus();

        }
    }

    /**
     * Requests a device data stream for BpApplication.deviceId with fixed stream arguments. Only a
     * failure has an effect, which is logging the error.
     */
    private void getDevData_StreamId() {
        homePresenter.getOneNet_DevDataStream(BpApplication.deviceId, "3200_0_5751", 0, 5751, new IOneNetViewer() {
            @Override
            public void OnSuccess(OneNetBean oneNetBean) {

            }

            @Override
            public void OnSuccessUpdate(String update) {

            }

            @Override
            public void OnSuccessStreamId(OneNetStreamIdBean streamIdBean) {

            }

            @Override
            public void OnSuccessDynamicMonitor() {

            }

            @Override
            public void OnSuccessImei(OneNetByIMEIBean imeiBean) {

            }

            @Override
            public void OnSuccessStreamId5500(OneNetStreamIdBean streamIdBean) {

            }

            @Override
            public void OnFail5500() {

            }

            @Override
            public void OnSuccessStreamId5505(OneNetStreamId5505Bean streamIdBean) {

            }

            @Override
            public void OnFail5505() {

            }

            @Override
            public void OnFail(String error) {
                BpApplication.logInfo("------" + error);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(AddBus addBus) {
        // An AddBus event reloads the members, which also resets the selection to the first
        // member.
        homePresenter.getMemberList(BpApplication.getInstance().getLoginUserId(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Only a MessageEvent whose msg is "Refresh" reloads the members.
        if ("Refresh".equals(event.msg)) {
            homePresenter.getMemberList(BpApplication.getInstance().getLoginUserId(), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String id) {
        // Receives any String posted on the bus. Only this exact text sets the marker, which takes
        // effect on the next member-list load.
        if ("进入未关联用户".equals(id)) {
            this.onEventData = id;
        }
    }

    private void gotoBaoGaoList() {
        // Stops when there are no members. Otherwise it looks for the first member whose Is_wglu
        // is "1", puts it first with the others following in order, and opens the history screen.
        // For [A, B("1"), C] the extra is [B, A, C]. With no such member nothing opens.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        MemberInfo newMemberInfo = null;
        int indexnew = -1;
        MemberInfo memberInfo;
        for (int i = 0; i < mList.size(); i++) {
            memberInfo = mList.get(i);
            if ("1".equals(memberInfo.getIs_wglu())) {
                newMemberInfo = memberInfo;
                indexnew = i;
                break;
            }
        }
        if (newMemberInfo != null) {
            ArrayList<MemberInfo> list = new ArrayList<>();
            list.add(newMemberInfo);
            for (int i = 0; i < mList.size(); i++) {
                if (i != indexnew) {
                    list.add(mList.get(i));
                }
            }
            Intent intent = new Intent(getContext(), ViewHistoryReportActivity.class);
            intent.putExtra("list", list);
            startActivity(intent);
        }
    }

    @Override
    public void getDeviceList(List<ListDeviceBean> listDevicess, String deviceType) {
        // Any deviceType other than "1" is stored as Devicelist2. Each answer replaces the
        // previous list for its type.
        if(deviceType.equals("1")){
            Devicelist1 = listDevicess;
        }else {
            Devicelist2 = listDevicess;
        }
    }
}
