/*
 * Collects a recipient name, phone, area and street address, and either creates a new shipping
 * address or updates an existing one. getGotoIntent passes an AddressBean under "address_info". If
 * it is present, onCreate fills the form from it and save sends a change for its id; if it is
 * absent, save sends an add. The area picker returns a "province-city-county" string through
 * onSelectContent, and save splits it back into three parts. The presenter callbacks hide the
 * loading view, set RESULT_OK and finish. The back action runs through doFinish, which asks the
 * user to confirm if isEdit finds unsaved changes.
 */
package com.dradera.bloodpressure.main.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.common.CustomDialog;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.iviewer.IAddAddressViewer;
import com.dradera.bloodpressure.main.store.iviewer.IChangeAddressViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.PickerUtils;

public class EditAddressActivity extends BaseActivity implements PickerUtils.OnSelectContentListener, IChangeAddressViewer, IAddAddressViewer {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_input_address)
    EditText etInputAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    protected InputMethodManager inputManager;
    @BindView(R.id.ll_choose_area)
    LinearLayout llChooseArea;
    private StorePresenter presenter;
    private AddressBean addressInfo;

    /**
     * Passing a null bean opens the screen in add mode, because onCreate then skips initView and
     * save takes the addAddress branch.
     */
    public static Intent getGotoIntent(Context context, AddressBean addressBean){
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("address_info",addressBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText("编辑收货地址");
        // The extra is read back under the same "address_info" key that getGotoIntent writes. Its
        // presence decides add or edit mode for the whole screen.
        addressInfo = (AddressBean) getIntent().getSerializableExtra("address_info");
        presenter = StorePresenter.getInstance();
        if (addressInfo != null){
            initView();
        }

        // hideKeyboard uses this manager, and it is only reached from a click, which comes after
        // onCreate has set it.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_edit_address;
    }

    public void initView(){
        etInputName.setText(addressInfo.getUser_name());
        etInputPhone.setText(addressInfo.getTel());
        // The area is written as province-city-county joined by "-", the same format save splits
        // apart.
        tvArea.setText(addressInfo.getProvince()+"-"+addressInfo.getCity()+"-"+addressInfo.getCounty());
        etInputAddress.setText(addressInfo.getContent());
    }

    @OnClick({R.id.tv_left, R.id.ll_choose_area,R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left://返回
                doFinish();
                break;
            case R.id.btn_save://保存
                save();
                break;
            // The keyboard is hidden first so it does not cover the picker. The picker reports its
            // choice back through onSelectContent.
            case R.id.ll_choose_area://选择地区
                hideKeyboard();
                PickerUtils.showAreaPickerView(EditAddressActivity.this, this);
                break;
        }
    }

    public void save(){
        String name = etInputName.getText().toString().trim();
        String phone = etInputPhone.getText().toString().trim();
        String area = tvArea.getText().toString().trim();
        // For example, "A-B-C" splits into province A, city B and county C, which go to the
        // presenter as areas[0], areas[1] and areas[2].
        String[] areas = area.split("-");
        String addressDetail = etInputAddress.getText().toString().trim();

        // Fields are checked in form order. The first empty one shows a toast and stops the save,
        // so areas is indexed only once the area text is non-empty.
        if (TextUtils.isEmpty(name)){
            showToast("请您输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast("请您输入手机号");
            return;
        }
        if (TextUtils.isEmpty(area)){
            showToast("请您选择地区");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)){
            showToast("请您输入详细地址");
            return;
        }
        // Add mode sends no id. Edit mode passes the original bean's id so the existing address is
        // updated in place.
        if (addressInfo == null){
            showLoadingView();
            presenter.addAddress(BpApplication.getInstance().getLoginUserId(),name,phone,areas[0],areas[1],areas[2],addressDetail,this);
        } else {
            showLoadingView();
            presenter.changeAddress(addressInfo.getId(),BpApplication.getInstance().getLoginUserId(),name,phone,areas[0],areas[1],areas[2],addressDetail,this);
        }
    }

    //返回
    public void doFinish(){
        // Leaves at once when nothing has changed. Otherwise it shows a dialog: cancel only closes
        // the dialog, and confirm closes it and finishes without saving.
        if (isEdit()){
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("收货地址尚未保存，确定退出编辑吗？");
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
                            finish();
                        }
                    });

            builder.create().show();
        }else {
            finish();
        }
    }

    /**
     * In edit mode it compares the trimmed form values against the original bean. In add mode any
     * non-empty field counts as a change.
     */
    public boolean isEdit(){
        String name = etInputName.getText().toString().trim();
        String phone = etInputPhone.getText().toString().trim();
        String area = tvArea.getText().toString().trim();
        String address = etInputAddress.getText().toString().trim();
        if (addressInfo != null){
            if (!name.equals(addressInfo.getUser_name())){
                return true;
            }
            if (!phone.equals(addressInfo.getTel())){
                return true;
            }
            // The area is tested by containment, not exact equality. For example, with province P,
            // city C and county X, the text "P-C-X" counts as unchanged, and so does any text that
            // contains all three.
            if (!(area.contains(addressInfo.getProvince()) && area.contains(addressInfo.getCity()) && area.contains(addressInfo.getCounty()))){
                return true;
            }
            if (!address.equals(addressInfo.getContent())){
                return true;
            }
        }else {
            if (!TextUtils.isEmpty(name)){
                return true;
            }
            if (!TextUtils.isEmpty(phone)){
                return true;
            }
            if (!TextUtils.isEmpty(area)){
                return true;
            }
            if (!TextUtils.isEmpty(address)){
                return true;
            }
        }
        return false;
    }

    protected void hideKeyboard() {
        // hideSoftInputFromWindow needs the window token of a focused view. With no focus there is
        // nothing to hide, so the call is skipped.
        if (getCurrentFocus()!= null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onSelectContent(String content) {
        tvArea.setText(content);
    }

    @Override
    public void addAddress(String result) {
        hideLoadingView();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void changeAddress(String address) {
        hideLoadingView();
        // Unlike addAddress, an update also confirms with a toast before closing.
        showToast("修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String error) {
        // On failure only the loading view is hidden. The screen stays open with the entered
        // values so the user can retry the save.
        super.onError(error);
        hideLoadingView();
    }
}
