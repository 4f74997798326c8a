/*
 * Shows the signed-in user's devices in two sections, one for each device type code "1" and "2",
 * and lets the user rename or edit each device or open the add and binding screens. Each onResume
 * calls getData, which sends one list request per type through MyPresenter. Each answer arrives on
 * its own in getDeviceList with its type code and rebuilds only that section's rows. The flags
 * typelist1 and typelist2 keep, across calls, whether each section last had devices, and together
 * they decide between the empty layout and the scroll view. Renaming also goes through the
 * presenter, and its success callback reloads both sections.
 */
package com.dradera.bloodpressure.main.my.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IDeviceListViewer;
import com.dradera.bloodpressure.utils.ElasticScrollView;
import com.dradera.bloodpressure.utils.Utils;
import com.dradera.bloodpressure.widget.InputTypePopup;

import java.util.List;

public class NewMyDeviceActivity extends BaseActivity implements IDeviceListViewer {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_xueya)
    TextView tv_xueya;
    @BindView(R.id.tv_xindian)
    TextView tv_xindian;
    @BindView(R.id.ll_xindian)
    LinearLayout ll_xindian;
    @BindView(R.id.ll_xueya)
    LinearLayout ll_xueya;
    @BindView(R.id.tv_binda_xindian)
    TextView tv_binda_xindian;
    @BindView(R.id.tv_binda_xueya)
    TextView tv_binda_xueya;
    @BindView(R.id.el_binda)
    ElasticScrollView el_binda;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Whether the type "1" section had devices in its latest answer. It starts true, so one empty
     * answer cannot show the empty layout while the other section is still unknown. The value is
     * kept between reloads.
     */
    boolean typelist1=true;
    /**
     * Same as typelist1, for the type "2" section.
     */
    boolean typelist2=true;

    private MyPresenter myPresenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mydevice_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("我的设备");
        // No data is loaded here because onResume runs right after onCreate and calls getData.
        myPresenter = new MyPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so devices added, edited or bound on screens started from here
        // appear on return.
        getData();
    }

    /**
     * Sends two independent requests, type "1" and then type "2", each with an empty third
     * argument. The loading view is shown before each one and hidden in getDeviceList as each
     * answer arrives, in whatever order they come.
     */
    public void getData(){
        showLoadingView();
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(),"1","",this);

        showLoadingView();
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(),"2","",this);
    }


    @OnClick({R.id.tv_left, R.id.tv_xueya, R.id.tv_xindian, R.id.tv_binda_xindian, R.id.tv_binda_xueya})
    public void onClick(View view) {
        // tv_xueya and tv_xindian both open NewAddDeviceActivity and differ only in the "device"
        // extra ("1" or "2"). Both binding links open BindingDeviceActivity with no extras.
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_xueya:
                Intent intent1 = new Intent(this, NewAddDeviceActivity.class);
                intent1.putExtra("device", "1");
                startActivity(intent1);
                break;
            case R.id.tv_xindian:
                Intent intent2 = new Intent(this, NewAddDeviceActivity.class);
                intent2.putExtra("device", "2");
                startActivity(intent2);
                break;
            case R.id.tv_binda_xindian:
                startActivity(new Intent(this, BindingDeviceActivity.class));
                break;
            case R.id.tv_binda_xueya:
                startActivity(new Intent(this, BindingDeviceActivity.class));
                break;
        }
    }


    /**
     * Receives one section's list, tagged with its type code. It rebuilds that section's container
     * row by row, updates the section's flag and binding link, and then recomputes the empty state
     * from both flags.
     */
    @Override
    public void getDeviceList(List<ListDeviceBean> listDeviceBeans, String type) {
        hideLoadingView();
        if (type.equals("1")) {//血压设置
            // Clears the old rows first, so a reload replaces the section instead of appending to
            // it.
            ll_xueya.removeAllViews();
            if (listDeviceBeans != null && listDeviceBeans.size() > 0) {
                typelist1=true;
                tv_binda_xueya.setVisibility(View.VISIBLE);
                for (int i = 0; i < listDeviceBeans.size(); i++) {
                    ListDeviceBean item = listDeviceBeans.get(i);
                    // Inflated with no parent, so the layout params are set explicitly next: full
                    // width and 63dp converted to pixels.
                    View inflate = LayoutInflater.from(this).inflate(R.layout.item_mydevice_new, null, false);
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(63)));
                    TextView tv_imei = inflate.findViewById(R.id.tv_imei);
                    ImageView iv_line = inflate.findViewById(R.id.iv_line);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    LinearLayout ll_eidt_name = inflate.findViewById(R.id.ll_eidt_name);
                    LinearLayout ll_eidt = inflate.findViewById(R.id.ll_eidt);

                    tv_imei.setText("IMEI："+item.getFacility_imei());
                    // A null or blank name falls back to the fixed prefix plus the 1-based
                    // position: the row at index 2 shows the prefix followed by 3.
                    if (item.getName()!=null&&item.getName().length()>0){
                        tv_name.setText(item.getName());
                    }else {
                        tv_name.setText("设备"+(i + 1));
                    }


                    // Hides the divider on the last row only; INVISIBLE keeps its space, so all
                    // rows stay the same height.
                    if (i == listDeviceBeans.size() - 1) {
                        iv_line.setVisibility(View.INVISIBLE);
                    }

                    // Rename: the popup's confirm callback sends the entered name and this row's
                    // item id to the presenter. The item is a fresh local in each iteration, so
                    // each listener uses its own device. Success comes back in onnameSuccess.
                    ll_eidt_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InputTypePopup typePopup = new InputTypePopup(NewMyDeviceActivity.this, 0, "请输入设备名");
                            typePopup.setOnComfirmListener(new InputTypePopup.OnPopupListener() {
                                @Override
                                public void onSetType(int type, String name) {
                                    showLoadingView();
                                    myPresenter.getDeviceName(BpApplication.getInstance().getLoginUserId(),""+item.getId(),name,NewMyDeviceActivity.this);

                                }
                            });
                            typePopup.show(ll_xueya);
                        }
                    });

                    // Edit: opens the add screen again with type "1" and this row's bean in the
                    // "item" extra.
                    ll_eidt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(NewMyDeviceActivity.this, NewAddDeviceActivity.class);
                            intent.putExtra("device", "1");
                            intent.putExtra("item", item);
                            startActivity(intent);
                        }
                    });
                    ll_xueya.addView(inflate);
                }

            } else {
                // No devices, or a null list: hides this section's binding link and records the
                // section as empty.
                tv_binda_xueya.setVisibility(View.GONE);
                typelist1=false;
            }

        } else if (type.equals("2")) {//心电设置
            // Mirrors the type "1" branch for the second container, link and flag, passing "2" as
            // the device extra on edit.
            ll_xindian.removeAllViews();
            if (listDeviceBeans != null && listDeviceBeans.size() > 0) {
                tv_binda_xindian.setVisibility(View.VISIBLE);
                typelist2=true;
                for (int i = 0; i < listDeviceBeans.size(); i++) {
                    ListDeviceBean item = listDeviceBeans.get(i);
                    View inflate = LayoutInflater.from(this).inflate(R.layout.item_mydevice_new, null, false);
                    inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(63)));
                    TextView tv_imei = inflate.findViewById(R.id.tv_imei);
                    ImageView iv_line = inflate.findViewById(R.id.iv_line);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    LinearLayout ll_eidt_name = inflate.findViewById(R.id.ll_eidt_name);
                    LinearLayout ll_eidt = inflate.findViewById(R.id.ll_eidt);

                    tv_imei.setText("IMEI："+item.getFacility_imei());

                    if (item.getName()!=null&&item.getName().length()>0){
                        tv_name.setText(item.getName());
                    }else {
                        tv_name.setText("设备"+(i + 1));
                    }

                    if (i == listDeviceBeans.size() - 1) {
                        iv_line.setVisibility(View.INVISIBLE);
                    }

                    ll_eidt_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            InputTypePopup typePopup = new InputTypePopup(NewMyDeviceActivity.this, 0, "请输入设备名");
                            typePopup.setOnComfirmListener(new InputTypePopup.OnPopupListener() {
                                @Override
                                public void onSetType(int type, String name) {
                                    showLoadingView();
                                    myPresenter.getDeviceName(BpApplication.getInstance().getLoginUserId(),""+item.getId(),name,NewMyDeviceActivity.this);
                                }
                            });
                            typePopup.show(ll_xindian);
                        }
                    });

                    ll_eidt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(NewMyDeviceActivity.this, NewAddDeviceActivity.class);
                            intent.putExtra("device", "2");
                            intent.putExtra("item", item);
                            startActivity(intent);
                        }
                    });
                    ll_xindian.addView(inflate);
                }

            } else {
                tv_binda_xindian.setVisibility(View.GONE);
                typelist2=false;
            }


        }

        // Runs after every answer, even one with an unrecognised type. The empty layout appears
        // only when both flags are false. For example, if the first answer, for "1", is empty,
        // typelist2 is still true from its start value, so the scroll view stays until "2" also
        // comes back empty.
        if (!typelist1&&!typelist2){
            ll_empty.setVisibility(View.VISIBLE);
            el_binda.setVisibility(View.GONE);
        }else {
            ll_empty.setVisibility(View.GONE);
            el_binda.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Rename succeeded: toasts the server message and reloads both sections so the new name
     * appears.
     */
    @Override
    public void onnameSuccess(String msg) {
        hideLoadingView();
        showToast(msg);
        getData();
    }

    /**
     * Only clears the loading view; no lists are reloaded.
     */
    @Override
    public void onBindingSuccess(String msg) {
        hideLoadingView();
    }
}
