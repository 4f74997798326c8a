/*
 * Shows the logged-in user's delivery addresses in a RecyclerView backed by addressList, refetched
 * through StorePresenter on every onResume. Delete and set-default each show the loading view,
 * call the presenter, and on their callbacks reload the whole list rather than patching one row.
 * getAddressList refills the list, toggles the empty label and writes the static
 * ConfirmOrderActivity.isEmptyAddress flag. Tapping a row returns the address to the caller only
 * when the screen was started for a result.
 */
package com.dradera.bloodpressure.main.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.common.CustomDialog;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.iviewer.IGetAddressListViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理：列表、设为默认、编辑、删除、新增；以 startActivityForResult 打开时点选地址即返回（extra "address_info"）
 */
public class AddressManagerActivity extends BaseActivity implements IGetAddressListViewer {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    private StorePresenter presenter;
    /**
     * Final and read directly by the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always sees the current contents.
     */
    private final List<AddressBean> addressList = new ArrayList<>();
    private AddressAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("收货地址");
        // Must be set here, because onResume, which runs after onCreate, calls loadData and needs
        // it.
        presenter = StorePresenter.getInstance();
        adapter = new AddressAdapter();
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume is what shows the changes after coming back from the add or
        // edit screen, which is opened with startActivity and sends no result back.
        loadData();
    }

    private void loadData() {
        showLoadingView();
        presenter.getAddressList(BpApplication.getInstance().getLoginUserId(), this);
    }

    @OnClick({R.id.tv_left, R.id.tv_add_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_add_address:
                // Passes null where the edit button passes the row's bean.
                startActivity(EditAddressActivity.getGotoIntent(this, null));
                break;
        }
    }

    @Override
    public void getAddressList(List<AddressBean> addressBeanList) {
        hideLoadingView();
        addressList.clear();
        // A null reply is treated as an empty list: the empty label shows and the flag below
        // becomes true.
        if (addressBeanList != null) {
            addressList.addAll(addressBeanList);
        }
        // Written on every load, including a null reply, so it always matches the list just
        // received.
        ConfirmOrderActivity.isEmptyAddress = addressList.isEmpty();
        tvEmpty.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteAddress(String addressId) {
        // Ignores the returned id and refetches, so the rows and the default marker come from the
        // server rather than local edits.
        loadData();
    }

    @Override
    public void setToDefault(String addressId) {
        loadData();
    }

    /** 作为选择器打开时，返回所选地址 */
    private void pick(AddressBean bean) {
        // getCallingActivity is null when the screen was opened with plain startActivity, so a row
        // tap then does nothing.
        if (getCallingActivity() == null) {
            return;
        }
        // AddressBean is Serializable, which lets the whole address travel as an Intent extra.
        setResult(RESULT_OK, new Intent().putExtra("address_info", bean));
        finish();
    }

    private void confirmDelete(final AddressBean bean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定删除该收货地址吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The loading view stays up until the delete callback runs loadData and
                // getAddressList hides it.
                showLoadingView();
                presenter.deleteAddress(bean.getId(), BpApplication.getInstance().getLoginUserId(), AddressManagerActivity.this);
            }
        });
        builder.create().show();
    }

    private class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AddressManagerActivity.this).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // bean is final so each listener captures this row's address; all four listeners are
            // set again on every bind, so a recycled holder never keeps an older address.
            final AddressBean bean = addressList.get(position);
            // Only the text "1" counts as default; null or any other value shows the set-default
            // action.
            final boolean isDefault = "1".equals(bean.getType());
            holder.tvName.setText(bean.getUser_name());
            holder.tvPhone.setText(bean.getTel());
            // Plain concatenation with no separators; a null part appears as the text "null".
            holder.tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getCounty() + bean.getContent());
            holder.tvDefault.setText(isDefault ? "默认地址" : "设为默认");
            // Disabling the label on the default row keeps it from calling setToDefault on an
            // address that already is the default.
            holder.tvDefault.setEnabled(!isDefault);
            holder.llAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(bean);
                }
            });
            holder.tvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingView();
                    presenter.setToDefault(bean.getId(), BpApplication.getInstance().getLoginUserId(), AddressManagerActivity.this);
                }
            });
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(EditAddressActivity.getGotoIntent(AddressManagerActivity.this, bean));
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return addressList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            View llAddress;
            TextView tvName, tvPhone, tvAddress, tvDefault, tvEdit, tvDelete;

            Holder(View itemView) {
                super(itemView);
                llAddress = itemView.findViewById(R.id.ll_address);
                tvName = itemView.findViewById(R.id.tv_name);
                tvPhone = itemView.findViewById(R.id.tv_phone);
                tvAddress = itemView.findViewById(R.id.tv_address);
                tvDefault = itemView.findViewById(R.id.tv_default);
                tvEdit = itemView.findViewById(R.id.tv_edit);
                tvDelete = itemView.findViewById(R.id.tv_delete);
            }
        }
    }
}
