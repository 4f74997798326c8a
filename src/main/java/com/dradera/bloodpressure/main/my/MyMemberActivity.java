/*
 * Shows the logged-in user's member list and lets the user open a member for editing, add one, or
 * select several and delete them. onCreate asks MyPresenter for the list, and the reply arrives in
 * onMySuccess, which builds a new MyMemberAdapter. That adapter then takes over the click handling
 * of the right title label and the bottom button. The adapter keeps the selection mode and each
 * member's selected flag, sends the chosen ids to the presenter and, on success, drops those rows.
 * The first member's image, id and name are copied into BpApplication statics, and an AddBus event
 * triggers a reload.
 */
package com.dradera.bloodpressure.main.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dradera.bloodpressure.common.CustomDialog;
import com.dradera.bloodpressure.main.home.AddMemberActivity;
import com.dradera.bloodpressure.main.home.event.AddBus;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IDeleteMyMemberViewer;
import com.dradera.bloodpressure.main.my.viewer.IMyMemberViewer;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.MessageEvent;
import com.dradera.bloodpressure.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMemberActivity extends BaseActivity implements IMyMemberViewer {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Right title label, which each adapter uses as the toggle into and out of selection mode.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mym_recycle)
    RecyclerView mym_recycle;
    /**
     * Bottom button whose label and color the adapter swaps between adding and deleting; what its
     * click does is decided by that label.
     */
    @BindView(R.id.mym_tv_add)
    TextView mym_tv_add;

    /**
     * Adapter installed in onCreate with an empty list; lists that arrive later are shown by
     * adapters built in onMySuccess, not by this one.
     */
    private MyMemberAdapter adapter;
    private MyPresenter presenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mymember;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroy, so onDataSynEvent receives AddBus events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        tvTitle.setText("设置");
        tvRight.setText("删除");
        showLoadingView();
        presenter = new MyPresenter();
        mym_recycle.setLayoutManager(new MyLinearLayoutManager(getApplicationContext()));
        // An empty adapter gives the list something to draw, and wires the two buttons, until the
        // member list arrives in onMySuccess or onError.
        adapter = new MyMemberAdapter(new ArrayList<>(),tvRight,mym_tv_add);
        mym_recycle.setAdapter(adapter);
        // The reply comes back through this activity's onMySuccess or onError, and both hide the
        // loading view shown above.
        presenter.getMyMemberList(this,BpApplication.getInstance().getLoginUserId());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onMySuccess(ArrayList<MyMemberBean> listData) {
        hideLoadingView();

        // The first member is copied into the BpApplication statics; with a null or empty list
        // only the id is cleared, so the previous image and name stay.
        if (null!=listData && listData.size()>0){
            BpApplication.myPhoto = listData.get(0).getUserimage();
            BpApplication.id =listData.get(0).getId();
            BpApplication.name =listData.get(0).getUsername();
        } else{
            BpApplication.id = null;
        }


        // A fresh adapter replaces the current one, and its constructor re-attaches the two
        // buttons' click listeners so they act on this list; a null list is allowed because
        // getItemCount then returns 0.
        MyMemberAdapter adapter = new MyMemberAdapter(listData,tvRight,mym_tv_add);
        mym_recycle.setAdapter(adapter);
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        hideLoadingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(AddBus event) {
        // The reload waits 300 ms; the Handler is created here on the main thread (threadMode
        // MAIN), so the Runnable runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingView();
                presenter.getMyMemberList(MyMemberActivity.this,BpApplication.getInstance().getLoginUserId());
            }
        }, 300);
    }

    /**
     * Binds members to rows and owns the selection mode: in mode 0 each row opens its member for
     * editing, and in mode 1 each row shows a check mark whose state is kept in the member bean.
     * It is also the viewer for the delete request, so the presenter reports back to its own
     * onMySuccess and onError.
     */
    public class MyMemberAdapter extends RecyclerView.Adapter<MyMemberAdapter.MyViewHolder> implements IDeleteMyMemberViewer {
        private ArrayList<MyMemberBean> listData;
        private int isVis = 0;//0为不添加选择框，1为添加选择框
        private TextView tvDelete;
        private TextView tvAdd;

        public MyMemberAdapter(ArrayList<MyMemberBean> listData, TextView tvDelete, TextView tvAdd) {
            this.listData = listData;
            this.tvDelete = tvDelete;
            this.tvAdd = tvAdd;
            // Runs from the constructor, so each new adapter replaces the listeners an earlier
            // adapter set on the same two views.
            updateView();
        }

        @Override
        public int getItemCount() {
            return null != listData ? listData.size() : 0;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.item_mymember, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder,@SuppressLint("RecyclerView") final int position) {

            GlideUtils.setImageOne(listData.get(position).getUserimage(), holder.mym_item_iv);

            String username = listData.get(position).getUsername();
            holder.mym_item_tvname.setText(null == username ? "" : username);


            if (isVis==0){
                holder.mym_tv_check.setVisibility(View.GONE);
                holder.mym_item_ll.setVisibility(View.VISIBLE);
            }else {
                holder.mym_tv_check.setVisibility(View.VISIBLE);
                holder.mym_item_ll.setVisibility(View.GONE);
                // Selection lives in the bean, not the view, so a recycled row shows the right
                // check state after rebinding.
                holder.mym_tv_check.setSelected(listData.get(position).getIsSelect());
            }

            holder.mym_tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listData.get(position).getIsSelect()) {
                        holder.mym_tv_check.setSelected(false);
                        listData.get(position).setIsSelect(false);
                    } else {
                        holder.mym_tv_check.setSelected(true);
                        listData.get(position).setIsSelect(true);
                    }

                }
            });

            // Only reachable in mode 0, because mode 1 hides this layout; the member's id goes to
            // AddMemberActivity as updateId.
            holder.mym_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyMemberActivity.this,AddMemberActivity.class);
                    intent.putExtra("updateId",listData.get(position).getId());
                    startActivity(intent);
                }
            });

        }

        //删除 添加成员
        private void updateView() {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection mode is entered only from mode 0 with at least one member; every
                    // other click, including one on an empty list, resets to mode 0 and restores
                    // the add label and blue color.
                    if (isVis==0 && listData != null && listData.size() > 0) {
                        isVis = 1;
                        tvDelete.setText("取消");
                        tvAdd.setText("删除");
                        tvAdd.setBackgroundColor(ContextCompat.getColor(BpApplication.getInstance(), R.color.reds));
                    } else {
                        isVis = 0;
                        tvDelete.setText("删除");
                        tvAdd.setText("添加成员");
                        tvAdd.setBackgroundColor(ContextCompat.getColor(BpApplication.getInstance(), R.color.blue));
                    }
                    // Rebinds all rows so each shows or hides its check mark for the new mode.
                    notifyDataSetChanged();
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the button's current label, which the toggle above
                    // sets, so the label strings and isVis must stay in step.
                    if ("删除".equals(tvAdd.getText())) {
                        deleteMyMember();
                    } else {
                        Intent intent = new Intent(MyMemberActivity.this, AddMemberActivity.class);
                        startActivity(intent);
                    }

                }
            });
        }


        //删除成员
        private void deleteMyMember() {

            // With no members there is nothing to delete, so no dialog is shown.
            if (listData == null || listData.size()==0) {
                return;
            }

            CustomDialog.Builder builder = new CustomDialog.Builder(MyMemberActivity.this);
            builder.setMessage("确认要删除吗？");
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton("确认",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoadingView();
                            // Ids of the selected members are joined with a comma after each one,
                            // and the last comma is cut off: selected ids 12 and 15 give "12,15,"
                            // and then "12,15".
                            StringBuffer str = new StringBuffer();
                            for (int i = 0; i < listData.size(); i++) {
                                if (listData.get(i).getIsSelect()) {
                                    str.append(listData.get(i).getId() + ",");
                                }
                            }

                            String info = str.toString();
                            // No selection leaves the string empty, so the loading view shown just
                            // above is hidden again before the toast.
                            if (TextUtils.isEmpty(info)) {
                                hideLoadingView();
                                showToast("请选择要删除的成员!");
                                return;
                            }
                            String infos = info.substring(0, info.length() - 1);
                            // The result returns to this adapter's onMySuccess or onError, because
                            // the adapter is the IDeleteMyMemberViewer passed here.
                            presenter.deleteMyMember(MyMemberAdapter.this, BpApplication.getInstance().getLoginUserId(), infos);


                        }
                    });

            builder.create().show();
        }



        @Override
        public void onMySuccess(String msg) {
            // Walks from the end so a removal cannot shift an index still to be checked; for flags
            // [true, false, true] it removes index 2, then index 0.
            for (int i = listData.size() - 1; i >= 0; i--) {
                if (listData.get(i).getIsSelect()) {
                    listData.remove(i);
                }
            }
            // With no members left, the id stored in BpApplication is cleared, as in the
            // activity's empty-list case.
            if (listData.size()==0){
                BpApplication.id = null;
            }

            hideLoadingView();
            showToast(msg);
            notifyDataSetChanged();
            // Tells subscribers of MessageEvent that the member list changed.
            EventBus.getDefault().post(new MessageEvent("Refresh"));
        }

        @Override
        public void onError(String msg) {
            hideLoadingView();
            showToast(msg);
        }

        /**
         * Holds a row's views, looked up once per inflated row so that binding only sets values.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView mym_item_iv;
            TextView mym_tv_check;
            TextView mym_item_tvname;
            LinearLayout mym_item_ll;
            public MyViewHolder(View view) {
                super(view);
                mym_item_iv = (ImageView) view.findViewById(R.id.mym_item_iv);
                mym_tv_check = (TextView) view.findViewById(R.id.mym_tv_check);
                mym_item_tvname = (TextView) view.findViewById(R.id.mym_item_tvname);
                mym_item_ll = (LinearLayout)view.findViewById(R.id.mym_item_ll);
            }
        }
    }
}
