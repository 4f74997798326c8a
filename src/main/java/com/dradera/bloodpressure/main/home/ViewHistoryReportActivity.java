/*
 * Shows a chosen member's history records as a list of blood-pressure rows and ECG rows, and lets
 * the user switch member, filter, open details or delete a row. The member list arrives as the
 * "list" intent extra and feeds the dropdown; the current member id and filter value in status are
 * the two inputs of every load request to ViewHistoryRPresenter. The presenter answers through
 * getOnViewHistoryRList or onError, and each successful answer replaces the adapter with a new
 * VHRAdapter bound to the member selected at that time. An EventBus string event can trigger a
 * reload, so registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.bean.EcgHtmlBean;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.bean.ViewHistoryRBean;
import com.dradera.bloodpressure.main.home.iviewer.IEcgHtmlViewer;
import com.dradera.bloodpressure.main.home.iviewer.IViewHistoryRViewer;
import com.dradera.bloodpressure.main.home.presenter.ViewHistoryRPresenter;
import com.dradera.bloodpressure.utils.MyLinearLayoutManager;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;
import com.dradera.bloodpressure.widget.DropdownButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewHistoryReportActivity extends BaseActivity implements DropdownButton.OnDropItemSelectListener, IViewHistoryRViewer {
    @BindView(R.id.drop_btn)
    DropdownButton dropBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vhr_tv_sx)
    TextView vhr_tv_sx;
    @BindView(R.id.vhr_iv_sx)
    ImageView vhr_iv_sx;
    @BindView(R.id.vhr_ll_sx)
    LinearLayout vhr_ll_sx;
    @BindView(R.id.vhr_recycle)
    RecyclerView vhr_recycle;
    ArrayList<MemberInfo> memberInfoArrayList;
    /**
     * Stays empty when no "list" extra was passed, so the first request then goes out with an
     * empty member id.
     */
    private String id = "";
    /**
     * Initial filter value sent with every request until the filter popup replaces it.
     */
    private String status = "0";
    private ViewHistoryRPresenter presenter;
    /**
     * Handed to each new adapter, which reads it for every row's button visibility and detail
     * extras; stays null when no "list" extra was passed.
     */
    private MemberInfo selectedMember;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("历史报告");
        EventBus.getDefault().register(this);
        // The first member is selected by default, so a passed list must hold at least one entry
        // or get(0) throws.
        if (getIntent().getSerializableExtra("list") != null) {
            memberInfoArrayList = (ArrayList<MemberInfo>) getIntent().getSerializableExtra("list");
            dropBtn.setData(memberInfoArrayList);
            dropBtn.setOnDropItemSelectListener(this);
            selectedMember = memberInfoArrayList.get(0);
            id = memberInfoArrayList.get(0).getId();
        }
        // The presenter must exist before getDatas, which uses it for the first load.
        presenter = new ViewHistoryRPresenter();
        getDatas();
    }

    private void getDatas() {
        // Sends whatever id and status hold at call time; unlike the dropdown and filter paths,
        // this path shows no loading view first.
        presenter.getViewHistoryRData(this, id, status);
    }

    @OnClick({R.id.tv_left, R.id.vhr_ll_sx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.vhr_ll_sx:
                // The popup is anchored to the filter text and arrow views; its callback delivers
                // the chosen filter as a string.
                PopupWindowUtil.showPopupWindow(this, vhr_tv_sx, vhr_iv_sx, new PopupWindowUtil.onYxCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The loading view shown here is hidden again in getOnViewHistoryRList or
                        // onError.
                        showLoadingView();
                        // The chosen filter is kept in status, so a later member switch or event
                        // reload asks with it too.
                        status = s;
                        presenter.getViewHistoryRData(ViewHistoryReportActivity.this, id, status);
                    }
                });
                break;
        }

    }

    @Override
    public void onDropItemSelect(int position) {
        // Positions index memberInfoArrayList, the same list given to dropBtn.setData, so a
        // dropdown position maps straight to a member.
        selectedMember = memberInfoArrayList.get(position);
        id = memberInfoArrayList.get(position).getId();
        showLoadingView();
        presenter.getViewHistoryRData(ViewHistoryReportActivity.this, id, status);
    }

    @Override
    public void getOnViewHistoryRList(ArrayList<ViewHistoryRBean> list) {
        hideLoadingView();
        // A fresh layout manager and adapter are set on every response, so the list is rebuilt
        // rather than updated in place.
        vhr_recycle.setLayoutManager(new MyLinearLayoutManager(getApplicationContext()));
        VHRAdapter vhrAdapter = new VHRAdapter(selectedMember, list);
        vhr_recycle.setAdapter(vhrAdapter);
    }

    @Override
    public void onError(String msg) {
        // Hides the loading view and shows a generic failure toast whatever msg holds.
        super.onError(msg);
        hideLoadingView();
        showToast("请求失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String event) {
        // Only this exact string reloads the list; any other String event is ignored.
        if ("关联成功".equals(event)) {
            getDatas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate so the bus stops delivering to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_view_history_report;
    }

    /**
     * Left empty at activity level; row deletion passes its own viewer to the presenter instead.
     */
    @Override
    public void deleteSuccess(String msg) {

    }


    /**
     * Keeps the list object it was given and removes deleted rows from it in place; the member m
     * decides button visibility and is passed on to detail screens.
     */
    public class VHRAdapter extends RecyclerView.Adapter<VHRAdapter.MyViewHolder> {
        private MemberInfo m;
        private ArrayList<ViewHistoryRBean> listData;

        public VHRAdapter(MemberInfo m, ArrayList<ViewHistoryRBean> listData) {
            this.m = m;
            this.listData = listData;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, which also keeps onBindViewHolder from being called on
            // it.
            return listData != null ? listData.size() : 0;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_viewhistoryr, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            if (listData != null && listData.size() > 0) {
                String testtime = listData.get(position).getTesttime();
                String create_time = listData.get(position).getCreate_time();
                // The test time is preferred; create_time is used only when testtime is null, so
                // an empty testtime still shows as blank.
                holder.vhr_tv_date.setText(testtime == null ? create_time : testtime);

                String status = listData.get(position).getStatus();
                //1 正常 2异常
                if ("1".equals(status)) {
                    holder.vhr_tv_zt.setVisibility(View.VISIBLE);
                    holder.vhr_tv_zt.setText("正常");
                    holder.vhr_tv_zt.setTextColor(ContextCompat.getColor(BpApplication.getInstance(), R.color.grassgreen));
                    holder.vhr_tv_zt.setBackgroundResource(R.drawable.shape_grassgreen_round);
                } else if ("2".equals(status)) {
                    holder.vhr_tv_zt.setVisibility(View.VISIBLE);
                    holder.vhr_tv_zt.setText("异常");
                    holder.vhr_tv_zt.setTextColor(ContextCompat.getColor(BpApplication.getInstance(), R.color.lightred));
                    holder.vhr_tv_zt.setBackgroundResource(R.drawable.shape_lightred_round);
                } else {
                    holder.vhr_tv_zt.setVisibility(View.GONE);
                    holder.vhr_tv_zt.setText("心电图");
                    holder.vhr_tv_zt.setTextColor(ContextCompat.getColor(BpApplication.getInstance(), R.color.colorNormalText));
                    holder.vhr_tv_zt.setBackground(null);
                }

                // When is_wglu is "1" the select button is hidden for every row of this member.
                if ("1".equals(m.getIs_wglu())) {
                    holder.item_vh_select.setVisibility(View.GONE);
                } else {
                    holder.item_vh_select.setVisibility(View.VISIBLE);
                }

                String gy = listData.get(position).getHigh_press();
                String dy = listData.get(position).getLow_press();
                // Nulls become empty strings, so high "120" and low "80" show "120/80", while a
                // null low shows "120/".
                holder.vhr_tv_xy.setText((gy != null ? gy : "") + "/" + (dy != null ? dy : ""));

                // This test decides the row kind and is repeated in both click handlers and the
                // delete type: both values non-empty means a blood-pressure row, e.g. "120" with
                // "" falls to the ECG branch and shows heart rate instead.
                if (!TextUtils.isEmpty(gy) && !TextUtils.isEmpty(dy)) {
                    holder.vhr_item_lla.setVisibility(View.VISIBLE);
                    holder.vhr_item_llb.setVisibility(View.GONE);
                    holder.item_vh_select.setText("查看血压图");
                } else {
                    holder.vhr_item_lla.setVisibility(View.GONE);
                    holder.vhr_item_llb.setVisibility(View.VISIBLE);
                    String heart_rate = listData.get(position).getHeart_rate();
                    holder.vhr_tv_xl.setText(heart_rate == null ? "" : heart_rate);
                    holder.item_vh_select.setText("查看心电图");
                }

                // gy, dy and position are captured at bind time, so the handler acts on the row as
                // it was when bound.
                holder.item_vh_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(gy) && !TextUtils.isEmpty(dy)) {
                            Intent intent = new Intent(BpApplication.getInstance(), BloodDataActivity.class);
                            intent.putExtra("mId", m.getId());
                            ViewHistoryRBean vhr = listData.get(position);
                            // A null bean gets a toast instead of starting BloodDataActivity.
                            if (vhr == null) {
                                showToast("数据错误");
                            } else {
                                intent.putExtra("vhrItem", vhr);
                                startActivity(intent);
                            }
                        } else {
                            //查看心电详情
                            selectEcgDetail(listData.get(position));
                        }
                    }
                });

                // Tapping the row body opens BPReportActivity with mType "1" for blood-pressure
                // rows and the ECG view for the rest.
                holder.vhr_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewHistoryRBean vhr = listData.get(position);
                        if (!TextUtils.isEmpty(gy) && !TextUtils.isEmpty(dy)) {
                            Intent intent = new Intent(BpApplication.getInstance(), BPReportActivity.class);
                            intent.putExtra("mType", "1");
                            intent.putExtra("m", m);
                            intent.putExtra("vhrItem", vhr);
                            startActivity(intent);
                        } else {
                            //查看心电详情
                            selectEcgDetail(vhr);
                        }
                    }
                });

                // Deletion asks for confirmation in a popup anchored to the title view and only
                // calls the presenter once the user confirms.
                holder.item_vh_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupWindowUtil.showPwSPH(
                                BpApplication.getInstance(), tvTitle, true, "确定删除该数据吗？", new PopupWindowUtil.onYxCallback() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        //1是血压 2是心电
                                        String type = (!TextUtils.isEmpty(gy) && !TextUtils.isEmpty(dy)) ? "1" : "2";
                                        // Goes through ViewHistoryRPresenter.getInstance() rather
                                        // than the activity's presenter field, and reports back
                                        // through a dedicated viewer.
                                        ViewHistoryRPresenter.getInstance().deleteViewHistoryR(
                                                listData.get(position).getId(), type, new IViewHistoryRViewer() {
                                                    @Override
                                                    public void deleteSuccess(String msg) {
                                                        BpApplication.logInfo("---删除成功---");
                                                        // Removing by the captured position and then calling
                                                        // notifyDataSetChanged rebinds every row, so later
                                                        // clicks capture the shifted positions instead of
                                                        // stale ones.
                                                        listData.remove(position);
                                                        notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void getOnViewHistoryRList(ArrayList<ViewHistoryRBean> list) {
                                                    }

                                                    @Override
                                                    public void onError(String msg) {
                                                        // On failure the row stays in the list and only a
                                                        // toast is shown.
                                                        showToast("删除失败");
                                                    }
                                                });
                                    }
                                });
                    }
                });
            }
        }

        /**
         * Fetches the ECG page URL for one record by its id; the loading view is hidden in both
         * outcomes.
         */
        private void selectEcgDetail(ViewHistoryRBean mItem) {
            showLoadingView();

            presenter.getECGHtml(mItem.getId(), new IEcgHtmlViewer() {
                @Override
                public void onSuccess(EcgHtmlBean bean) {
                    hideLoadingView();
                    boolean mXs = "1".equals(m.getIs_wglu());
                    // Appending "" turns a null URL into the text "null", which is why the check
                    // below rejects both empty and "null".
                    String strUrls = bean.getUrl() + "";
                    if (!TextUtils.isEmpty(strUrls) && !strUrls.equals("null")) {
                        // Passes mType "2", the URL, the record id and whether the member's
                        // is_wglu is "1" to WebViewDetailActivity.
                        startActivity(new Intent(BpApplication.getInstance(), WebViewDetailActivity.class)
                                .putExtra("mType", "2").putExtra("strUrls", strUrls)
                                .putExtra("itemIds", mItem.getId()).putExtra("mXs", mXs));
                    } else {
                        showToast("数据错误");
                    }
                }

                @Override
                public void onFail(String msg) {
                    hideLoadingView();
                    showToast("获取失败");
                }
            });

        }

        /**
         * Looks up the row's views once per holder so binding only sets text, colour and
         * visibility.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout vhr_item_click, vhr_item_lla, vhr_item_llb;
            RelativeLayout vhr_item_llc;
            TextView vhr_tv_date, vhr_tv_zt, vhr_tv_xy, vhr_tv_xl, item_vh_delete, item_vh_select;
            View vhr_item_line2;

            public MyViewHolder(View itemView) {
                super(itemView);
                vhr_item_click = itemView.findViewById(R.id.vhr_item_click);
                vhr_item_lla = itemView.findViewById(R.id.vhr_item_lla);
                vhr_item_llb = itemView.findViewById(R.id.vhr_item_llb);
                vhr_item_llc = itemView.findViewById(R.id.vhr_item_llc);
                vhr_item_line2 = itemView.findViewById(R.id.vhr_item_line2);

                vhr_tv_date = itemView.findViewById(R.id.vhr_tv_date);
                vhr_tv_zt = itemView.findViewById(R.id.vhr_tv_zt);
                vhr_tv_xy = itemView.findViewById(R.id.vhr_tv_xy);
                vhr_tv_xl = itemView.findViewById(R.id.vhr_tv_xl);

                item_vh_delete = itemView.findViewById(R.id.item_vh_delete);
                item_vh_select = itemView.findViewById(R.id.item_vh_select);
            }
        }
    }
}
