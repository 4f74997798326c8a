/*
 * Lists the signed-in user's members in a swipeable RecyclerView, with a delete action revealed by
 * swiping, a per-row link to the binding screen, and row taps that open the member editor. Data
 * flows from getData through MyPresenter into onMySuccess, which gives the list to MyMemberAdapter
 * and copies the first member's photo, id and name into static BpApplication fields. Deletion goes
 * through a confirmation dialog and then the presenter, and the message-only success callback
 * reloads the list. An AddBus event on the EventBus also triggers a reload after a short delay;
 * this subscription lasts from onCreate to onDestroy.
 */
package com.dradera.bloodpressure.main.my.newactivity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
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
import com.dradera.bloodpressure.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMyMemberActivity extends BaseActivity implements IMyMemberViewer, IDeleteMyMemberViewer {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mym_recycle)
    SwipeMenuRecyclerView mRecyclerview;
    @BindView(R.id.mym_tv_add)
    TextView mym_tv_add;

    private MyPresenter presenter;
    private MyMemberAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_mymember;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it, the bus would keep referring to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        tvTitle.setText("我的成员");
        presenter = new MyPresenter();
        // The adapter must exist before getData, because onMySuccess calls adapter.setListData.
        intRecyclerview();
        getData();
    }

    public void getData() {
        showLoadingView();
        presenter.getMyMemberList(this, BpApplication.getInstance().getLoginUserId());
    }

    public void intRecyclerview() {
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }

        };
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // 设置菜单创建器。
        mRecyclerview.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // A single delete item, 70dp wide and full row height, added only to the
                // right-side menu.
                SwipeMenuItem deleteItem = new SwipeMenuItem(NewMyMemberActivity.this) // 各种文字和图标属性设置。
                        .setBackground(R.drawable.btn_shape_sanchu_s)
                        .setText("删除").setTextColor(getResources().getColor(R.color.colorWhite))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(Utils.dpToPx(70));

                swipeRightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
            }
        });
        // 菜单点击监听。
        mRecyclerview.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the swiped row first. The menu holds only the delete item, so any click
                // here means delete.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition();
                int menuPosition = menuBridge.getPosition();
                // With no data there is no row that adapterPosition could point to.
                if (adapter == null || adapter.getListData() == null || adapter.getListData().size() == 0) return;

                // The id of the member in the swiped row, handed to the confirmation dialog.
                String member_id = adapter.getListData().get(adapterPosition).getId();
                deleteMyMember(member_id);
            }
        });
        adapter = new MyMemberAdapter();
        mRecyclerview.setAdapter(adapter);

    }

    @OnClick({R.id.tv_left, R.id.mym_tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.mym_tv_add:
                startActivity(new Intent(this, AddMemberActivity.class));
                break;
        }
    }

    @Override
    public void onMySuccess(ArrayList<MyMemberBean> myMemberBeans) {
        hideLoadingView();
        if (myMemberBeans != null && myMemberBeans.size() > 0) {
            BpApplication.myPhoto = myMemberBeans.get(0).getUserimage();
            BpApplication.id = myMemberBeans.get(0).getId();
            BpApplication.name = myMemberBeans.get(0).getUsername();

        } else {
            BpApplication.id = null;
        }

        adapter.setListData(myMemberBeans);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onMySuccess(String msg) {
        hideLoadingView();
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(AddBus event) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingView();
                presenter.getMyMemberList(NewMyMemberActivity.this, BpApplication.getInstance().getLoginUserId());
            }
        }, 300);

    }


    /**
     * Only the positive button sends the delete request, with the logged-in user id and the member
     * id ids. The result comes back through this activity's viewer callbacks.
     */
    private void deleteMyMember(final String ids) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确认要删除吗？");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        showLoadingView();
                        presenter.deleteMyMember(NewMyMemberActivity.this, BpApplication.getInstance().getLoginUserId(), ids);
                    }
                });
        builder.create().show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onError(String error) {
        super.onError(error);
        hideLoadingView();
        showToast(error);
    }

    /**
     * Holds the member list by reference. setListData replaces the reference and redraws every
     * row, and getListData lets the swipe handler map a position to a member.
     */
    public class MyMemberAdapter extends RecyclerView.Adapter<MyMemberAdapter.MyViewHolder> {
        /**
         * Starts empty, so the swipe guard and getItemCount work before any data arrives.
         */
        private ArrayList<MyMemberBean> listData = new ArrayList<>();

        public ArrayList<MyMemberBean> getListData() {
            return listData;
        }

        public void setListData(ArrayList<MyMemberBean> listData) {
            this.listData = listData;
            notifyDataSetChanged();
        }

        @Override
        public @NonNull
        MyViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int type) {
            // Inflated with the parent for its layout params but not attached; RecyclerView
            // attaches the row itself.
            return new MyViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_new_mymember, parent, false));
        }

        @Override
        public void onBindViewHolder(final @NonNull MyViewHolder holder, final @SuppressLint("RecyclerView") int position) {
            GlideUtils.setImageOne(listData.get(position).getUserimage(), holder.mym_item_iv);
            String name = listData.get(position).getUsername();
            // A null name shows as an empty string instead of leaving stale text in a recycled
            // row.
            holder.mym_item_tvname.setText(name == null ? "" : name);

            // Both listeners capture the position at bind time and read listData when clicked. The
            // binding screen gets the id turned into a String by concatenation, while the editor
            // gets getId() as returned.
            holder.mym_tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewMyMemberActivity.this, BindingDeviceActivity.class);
                    intent.putExtra("updateId", "" + listData.get(position).getId());
                    startActivity(intent);
                }
            });

            holder.mym_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewMyMemberActivity.this, AddMemberActivity.class);
                    intent.putExtra("updateId", listData.get(position).getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list from setListData counts as no rows.
            return listData != null ? listData.size() : 0;
        }

        /**
         * Looks up the four row views once per inflated row so binding does not search the layout
         * again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView mym_item_iv;
            TextView mym_tv_check;
            TextView mym_item_tvname;
            LinearLayout mym_item_ll;

            public MyViewHolder(final @NonNull View itemView) {
                super(itemView);
                mym_item_iv = (ImageView) itemView.findViewById(R.id.mym_item_iv);
                mym_tv_check = (TextView) itemView.findViewById(R.id.mym_tv_check);
                mym_item_tvname = (TextView) itemView.findViewById(R.id.mym_item_tvname);
                mym_item_ll = (LinearLayout) itemView.findViewById(R.id.mym_item_ll);

            }
        }
    }
}
