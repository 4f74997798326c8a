/*
 * Lets the user pick one member from the logged-in user's list and link it to the item whose id
 * and type came in the launching intent. onCreate reads the extras, shows a loading view and asks
 * MyPresenter for the members. onMySuccess stores the first member in BpApplication statics and
 * installs a fresh adapter. The adapter keeps single selection on the member beans, and its
 * constructor wires the confirm button to HomePresenter.addGuanLian, whose success closes the
 * screen and posts an EventBus event.
 */
package com.dradera.bloodpressure.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.iviewer.IAddGuanLianViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IMyMemberViewer;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员关联
 */
public class GuanLianMemberActivity extends BaseActivity implements IMyMemberViewer {
    private MyPresenter presenter;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mym_recycle)
    RecyclerView mym_recycle;
    @BindView(R.id.mym_tv_add)
    TextView mym_tv_add;
    private MyMemberAdapter adapter;

    /**
     * Id and type of the item being linked, read from the "itemId" and "mTypes" extras. Both stay
     * null if the intent lacks them, and both are passed unchanged to addGuanLian.
     */
    private String itemIds;
    private String mType;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("添加关联成员");
        tvRight.setText("取消");
        mym_tv_add.setText("确认关联");

        Intent intent=getIntent();
        if (intent!=null){
            itemIds=intent.getStringExtra("itemId");
            mType=intent.getStringExtra("mTypes");
        }

        showLoadingView();
        presenter = new MyPresenter();
        mym_recycle.setLayoutManager(new MyLinearLayoutManager(getApplicationContext()));

        // An empty adapter is installed first. Because its constructor already attaches the
        // confirm listener, pressing confirm before loading finishes only shows the "请选择成员" toast.
        adapter = new MyMemberAdapter(new ArrayList<MyMemberBean>(),mym_tv_add);
        mym_recycle.setAdapter(adapter);
        presenter.getMyMemberList(this, BpApplication.getInstance().getLoginUserId());
    }

    /**
     * Both the left control and the right "取消" text close the screen without linking anything.
     */
    @OnClick({ R.id.tv_left, R.id.tv_right})
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_left:
            case R.id.tv_right:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onMySuccess(ArrayList<MyMemberBean> models) {
        hideLoadingView();
        MyMemberBean model;
        // The first member's photo, id and name are copied into BpApplication's statics. A null or
        // empty result clears only the id and leaves the photo and name as they were.
        if (models != null && models.size() > 0) {
            model = models.get(0);
            BpApplication.myPhoto = model.getUserimage();
            BpApplication.id = model.getId();
            BpApplication.name = model.getUsername();
        } else {
            BpApplication.id=null;
        }

        // This adapter replaces the one from onCreate. Its constructor re-binds the confirm button
        // to this list, so confirm acts on the loaded members. A null list shows zero rows.
        MyMemberAdapter adapter = new MyMemberAdapter(models, mym_tv_add);
        mym_recycle.setAdapter(adapter);
    }


    @Override
    public void onError(String msg) {
        super.onError(msg);
        hideLoadingView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mymember;
    }


    /************************
     * 列表Adapter
     ***********************/
    public class MyMemberAdapter extends RecyclerView.Adapter<MyMemberAdapter.MyViewHolder> {
        /**
         * Rows to show. Each bean's isSelect flag holds the selection, which the check taps write
         * and the confirm handler reads.
         */
        private ArrayList<MyMemberBean> listData;
        private TextView tvAdd;

        public MyMemberAdapter(ArrayList<MyMemberBean> models, TextView tvAdd) {
            this.listData = models;
            this.tvAdd = tvAdd;
            // Sets the confirm button's listener to read this adapter's list, replacing whatever
            // listener the button had before.
            addGuanLian();

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mym_tv_check;
            ImageView mym_item_iv;
            TextView mym_item_tvname;

            public MyViewHolder(View view) {
                super(view);
                mym_tv_check = view.findViewById(R.id.mym_tv_check);
                mym_item_iv = view.findViewById(R.id.mym_item_iv);
                mym_item_tvname = view.findViewById(R.id.mym_item_tvname);
            }
        }


        @Override
        public int getItemCount() {
            // A null list reads as empty.
            return listData == null ? 0 : listData.size();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GuanLianMemberActivity.this.getApplicationContext()).inflate(R.layout.item_guanlian, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            String image = listData.get(position).getUserimage();
            GlideUtils.setImageOne(image, holder.mym_item_iv);

            String name = listData.get(position).getUsername();
            // A member with no name shows empty text.
            name = name == null ? "" : name;
            holder.mym_item_tvname.setText(name);

            // Both branches are needed because holders are recycled. Otherwise a reused row would
            // keep the checked state of the row it last showed.
            if(listData.get(position).getIsSelect()){
                holder.mym_tv_check.setSelected(true);
            }else{
                holder.mym_tv_check.setSelected(false);
            }


            holder.mym_tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting one keeps at most one member selected.
                    // For example, tapping row 2 while row 0 is checked leaves only row 2 set, and
                    // notifyDataSetChanged redraws row 0 as unchecked.
                    for (int i = 0;i<listData.size();i++){
                        listData.get(i).setIsSelect(false);
                    }
                    listData.get(position).setIsSelect(true);

                    notifyDataSetChanged();
                }
            });
        }

        private void addGuanLian(){
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the id of the first selected member. It stays empty when nothing is
                    // selected or that member's id is empty, and both cases lead to the "请选择成员"
                    // toast.
                    String itemId = "";
                    for (int i=0;i<listData.size();i++){
                        if (listData.get(i).getIsSelect()){
                            itemId = listData.get(i).getId();
                            break;
                        }
                    }

                    if(!TextUtils.isEmpty(itemId)){
                        showLoadingView();
                        // Sends the screen's item id and type together with the chosen member's
                        // id.
                        new HomePresenter().addGuanLian(itemIds,mType,itemId,new IAddGuanLianViewer(){

                            @Override
                            public void onSuccess(String s) {
                                hideLoadingView();
                                showToast("关联成功");
                                // The screen closes first, then the string "关联成功" is posted on the
                                // default EventBus for its subscribers.
                                finish();
                                EventBus.getDefault().post("关联成功");
                            }

                            // On failure the loading view goes, the user is told by a toast and
                            // the screen stays open.
                            @Override
                            public void onFail(String s) {
                                hideLoadingView();
                                showToast("关联失败");
                            }
                        });
                    }else{
                        showToast("请选择成员");
                    }
                }
            });
        }
    }

}
