/*
 * Shows the logged-in user's family members and the blood pressure and ECG devices of the selected
 * member, and lets the user rename each device or toggle its binding. onCreate loads only the
 * members. onMySuccess then picks the current member (the one matching the "updateId" extra, else
 * the first), stores its id in family_id, fills the header and the ll_list picker, and calls
 * getDataDeviceList. Each getDeviceList callback rebuilds one device container from scratch.
 * Rename or bind successes call getDataDeviceList again. family_id is the state every device
 * request shares, so it must be chosen before any of them is sent.
 */
package com.dradera.bloodpressure.main.my.newactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IDeviceListViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyMemberViewer;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.Utils;
import com.dradera.bloodpressure.widget.InputTypePopup;

import java.util.ArrayList;
import java.util.List;

public class BindingDeviceActivity extends BaseActivity implements IDeviceListViewer, IMyMemberViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_arr)
    ImageView iv_arr;
    @BindView(R.id.mym_item_iv)
    public ImageView mym_item_iv;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_ren)
    LinearLayout ll_ren;
    @BindView(R.id.ll_xueya)
    LinearLayout ll_xueya;
    @BindView(R.id.ll_xindian)
    LinearLayout ll_xindian;
    /**
     * Id of the member whose devices are shown. It starts empty, is replaced by onMySuccess or a
     * picker row click, and is sent with every list, rename and binding request.
     */
    private String family_id = "";
    private MyPresenter myPresenter;
    /**
     * Members from the last onMySuccess; only a non-empty list lets ll_ren and ll_empty open the
     * picker.
     */
    ArrayList<MyMemberBean> memberList = new ArrayList<>();
    /**
     * Optional member id from the launching intent; when present, onMySuccess preselects that
     * member instead of the first one.
     */
    private String updateId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tvTitle is used straight after super.onCreate, so the bound views must already be
        // available once it returns.
        tvTitle.setText("我的设备");
        updateId = getIntent().getStringExtra("updateId");
        myPresenter = new MyPresenter();
        // Only the member list is requested here; the device lists wait until onMySuccess has
        // chosen family_id.
        getMemberListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getMemberListData() {
        showLoadingView();
        myPresenter.getMyMemberList(this, BpApplication.getInstance().getLoginUserId());
    }

    /**
     * Sends two requests with device codes "1" and "2". Their answers arrive separately in
     * getDeviceList, which uses the same code to pick ll_xueya or ll_xindian, so the two lists can
     * load in either order.
     */
    public void getDataDeviceList() {
        showLoadingView();
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(), "1", "" + family_id, this);
        showLoadingView();
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(), "2", "" + family_id, this);
    }

    @OnClick({R.id.tv_left, R.id.ll_empty, R.id.ll_ren})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_ren:
                // The picker toggles only when there are members to show; with an empty list a tap
                // does nothing.
                if (memberList != null && memberList.size() > 0) {
                    if (ll_content.getVisibility() == View.GONE) {
                        ll_content.setVisibility(View.VISIBLE);
                    } else {
                        ll_content.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.ll_empty:
                if (memberList != null && memberList.size() > 0) {
                    if (ll_content.getVisibility() == View.GONE) {
                        ll_content.setVisibility(View.VISIBLE);
                    } else {
                        ll_content.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mydevice_binding;
    }

    @Override
    public void getDeviceList(final List<ListDeviceBean> list, String device) {
        hideLoadingView();
        if (device.equals("1")) {
            ll_xueya.removeAllViews();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final ListDeviceBean item = list.get(i);
                    View view = LayoutInflater.from(BindingDeviceActivity.this).inflate(R.layout.item_mydevice_binding, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(63));
                    view.setLayoutParams(layoutParams);
                    TextView tv_imei = (TextView) view.findViewById(R.id.tv_imei);
                    ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_binding = (TextView) view.findViewById(R.id.tv_binding);
                    LinearLayout ll_eidt_name = (LinearLayout) view.findViewById(R.id.ll_eidt_name);
                    LinearLayout ll_eidt = (LinearLayout) view.findViewById(R.id.ll_eidt);
                    tv_imei.setText("IMEI：" + item.getFacility_imei());
                    if (item.getName() != null && item.getName().length() > 0) {
                        tv_name.setText(item.getName());
                    } else {
                        // Unnamed devices are labelled by position; for example, the second device
                        // in the list with no name shows as 设备2.
                        tv_name.setText("设备" + (i + 1));
                    }

                    // The divider under the last row is hidden with INVISIBLE rather than GONE, so
                    // that row keeps the same height as the others.
                    if (i == list.size() - 1) {
                        iv_line.setVisibility(View.INVISIBLE);
                    }

                    ll_eidt_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final InputTypePopup inputTypePopup = new InputTypePopup(BindingDeviceActivity.this, 0, "请输入设备名");
                            inputTypePopup.setOnComfirmListener(new InputTypePopup.OnPopupListener() {
                                @Override
                                public void onSetType(int type, String s) {
                                    showLoadingView();
                                    // The new name is sent with the current family_id and this
                                    // row's device id; onnameSuccess then reloads both lists.
                                    myPresenter.getDeviceName(family_id, "" + item.getId(), s, BindingDeviceActivity.this);
                                }
                            });
                            inputTypePopup.show(ll_xueya);
                        }
                    });

                    // An if_bang of 1 means bound and gives the filled blue badge with white text;
                    // any other value gets the unbound outline style.
                    if (item.getIf_bang() == 1) {
                        tv_binding.setText("已绑定");
                        tv_binding.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_bg));
                        tv_binding.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tv_binding.setText("去绑定");
                        tv_binding.setBackground(getResources().getDrawable(R.drawable.ashape_blue_box_2));
                        tv_binding.setTextColor(getResources().getColor(R.color.colorConfirmText));
                    }

                    ll_eidt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingView();
                            // Sends the opposite of the current state: "0" to unbind a bound
                            // device, "1" to bind an unbound one. The captured item comes from the
                            // last load, so the value stays right only because onBindingSuccess
                            // rebuilds the rows.
                            myPresenter.getDeviceBinding(BpApplication.getInstance().getLoginUserId(), "" + item.getId(), family_id, item.getIf_bang() == 1 ? "0" : "1", BindingDeviceActivity.this);
                        }
                    });

                    ll_xueya.addView(view);
                }
            }
        } else if (device.equals("2")) {
            // Same row building as the blood pressure branch above, but into ll_xindian and with
            // the rename popup anchored there.
            ll_xindian.removeAllViews();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final ListDeviceBean item = list.get(i);
                    View view = LayoutInflater.from(BindingDeviceActivity.this).inflate(R.layout.item_mydevice_binding, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(63));
                    view.setLayoutParams(layoutParams);
                    TextView tv_imei = (TextView) view.findViewById(R.id.tv_imei);
                    ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_binding = (TextView) view.findViewById(R.id.tv_binding);
                    LinearLayout ll_eidt_name = (LinearLayout) view.findViewById(R.id.ll_eidt_name);
                    LinearLayout ll_eidt = (LinearLayout) view.findViewById(R.id.ll_eidt);
                    tv_imei.setText("IMEI：" + item.getFacility_imei());

                    if (item.getName() != null && item.getName().length() > 0) {
                        tv_name.setText(item.getName());
                    } else {
                        tv_name.setText("设备" + (i + 1));
                    }

                    if (i == list.size() - 1) {
                        iv_line.setVisibility(View.INVISIBLE);
                    }

                    ll_eidt_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final InputTypePopup inputTypePopup = new InputTypePopup(BindingDeviceActivity.this, 0, "请输入设备名");
                            inputTypePopup.setOnComfirmListener(new InputTypePopup.OnPopupListener() {
                                @Override
                                public void onSetType(int type, String s) {
                                    showLoadingView();
                                    myPresenter.getDeviceName(family_id, "" + item.getId(), s, BindingDeviceActivity.this);
                                }
                            });
                            inputTypePopup.show(ll_xindian);
                        }
                    });

                    if (item.getIf_bang() == 1) {
                        tv_binding.setText("已绑定");
                        tv_binding.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_bg));
                        tv_binding.setTextColor(getResources().getColor(R.color.colorWhite));
                    } else {
                        tv_binding.setText("去绑定");
                        tv_binding.setBackground(getResources().getDrawable(R.drawable.ashape_blue_box_2));
                        tv_binding.setTextColor(getResources().getColor(R.color.colorConfirmText));
                    }

                    ll_eidt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoadingView();
                            myPresenter.getDeviceBinding(BpApplication.getInstance().getLoginUserId(), "" + item.getId(), family_id, item.getIf_bang() == 1 ? "0" : "1", BindingDeviceActivity.this);
                        }
                    });

                    ll_xindian.addView(view);
                }

            }
        }
    }

    @Override
    public void onnameSuccess(String msg) {
        hideLoadingView();
        showToast(msg);
        getDataDeviceList();
    }

    @Override
    public void onBindingSuccess(String msg) {
        hideLoadingView();
        showToast(msg);
        getDataDeviceList();
    }

    /**
     * memberList is cleared first so that repeated loads do not duplicate members. A null or empty
     * result leaves family_id and the header unchanged and requests no device lists.
     */
    @Override
    public void onMySuccess(ArrayList<MyMemberBean> list) {
        hideLoadingView();
        memberList.clear();
        if (list != null && list.size() > 0) {
            memberList.addAll(list);

            // If no member matches updateId, family_id keeps its previous value (empty on first
            // load) and the header is left unchanged. The device lists are still requested.
            if (updateId != null) {
                for (int p = 0; p < memberList.size(); p++) {
                    final MyMemberBean bean = memberList.get(p);

                    if (updateId.equals(bean.getId())) {
                        GlideUtils.setImageOne(bean.getUserimage(), mym_item_iv);
                        String username = bean.getUsername();
                        tv_name.setText(username == null ? "" : username);
                        family_id = bean.getId();
                        break;
                    }
                }
                getDataDeviceList();
            } else {
                final MyMemberBean bean = memberList.get(0);
                GlideUtils.setImageOne(bean.getUserimage(), mym_item_iv);
                String username = bean.getUsername();
                tv_name.setText(username == null ? "" : username);
                family_id = bean.getId();
                getDataDeviceList();
            }

            // Rebuilds the picker with one 60dp row per member, showing its avatar and name.
            ll_list.removeAllViews();
            for (int i = 0; i < memberList.size(); i++) {
                final MyMemberBean item = memberList.get(i);
                View view = LayoutInflater.from(BindingDeviceActivity.this).inflate(R.layout.item_youliang_popup, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(60));
                view.setLayoutParams(layoutParams);
                // These locals shadow the header fields of the same names, which is why the click
                // handler below reaches the header through BindingDeviceActivity.this.
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                ImageView mym_item_iv = view.findViewById(R.id.mym_item_iv);
                GlideUtils.setImageOne(item.getUserimage(), mym_item_iv);
                tv_name.setText(item.getUsername());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a member closes the picker, copies its avatar and name into the
                        // header, switches family_id and reloads both device lists for that
                        // member.
                        ll_content.setVisibility(View.GONE);
                        GlideUtils.setImageOne(item.getUserimage(), BindingDeviceActivity.this.mym_item_iv);
                        String username = item.getUsername();
                        BindingDeviceActivity.this.tv_name.setText(username == null ? "" : username);
                        family_id = item.getId();
                        getDataDeviceList();
                    }
                });
                ll_list.addView(view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open picker and finishes only when the picker is already
            // hidden; the key is consumed either way.
            if (ll_content.getVisibility() != View.GONE) {
                ll_content.setVisibility(View.GONE);
            } else {
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
