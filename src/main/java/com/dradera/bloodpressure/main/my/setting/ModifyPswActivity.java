/*
 * Changes the logged-in user's password after checking the three input fields locally and in
 * order, and stops at the first failed check with a toast. Only when every check passes does it
 * show the loading view and call MyPresenter.updatePwd. That request reports back through
 * onSuccess, which closes the screen, or onError, which keeps the screen open.
 */
package com.dradera.bloodpressure.main.my.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IUpdatePwdViewer;

public class ModifyPswActivity extends BaseActivity implements IUpdatePwdViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_two_new_psw)
    EditText etTwoNewPsw;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private MyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("修改密码");

        // A new presenter is built here, unlike the shared getInstance used by the other setting
        // screens.
        presenter = new MyPresenter();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_modify_psw;
    }

    @OnClick({R.id.tv_left, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.tv_confirm:

                // Every field is trimmed, so surrounding spaces are ignored: "  123456 " counts as
                // six characters.
                String trim = etOldPsw.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    showToast("请输入原密码");
                    return;
                }
                String newPsw = etNewPsw.getText().toString().trim();
                // The length check applies to the trimmed text; "abc12" (5 characters) is rejected
                // and "abc123" passes.
                if (TextUtils.isEmpty(newPsw) || newPsw.length() < 6) {
                    showToast("新密码不能为空,且不少于6位");
                    return;
                }
                // Compared after trimming, so " abc123" and "abc123" count as the same password.
                if (trim.equals(newPsw)) {
                    showToast("新密码不能跟原密码相同");
                    return;
                }
                String newPsw2 = etTwoNewPsw.getText().toString().trim();
                if (TextUtils.isEmpty(newPsw2)) {
                    showToast("请确认新密码");
                    return;
                }
                // The confirmation is checked only after the new password has passed its own
                // checks, so the toasts appear in field order.
                if (!newPsw2.equals(newPsw)) {
                    showToast("两次密码输入不同，请确认");
                    return;
                }

                showLoadingView();
                // Both the new password and its confirmation are sent, together with the logged-in
                // user id from BpApplication.
                presenter.updatePwd(trim, newPsw, newPsw2,
                        BpApplication.getInstance().getLoginUserId(), this);

                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        // The toast shows the server's result text before the screen finishes.
        hideLoadingView();
        showToast(result);
        finish();
    }

    @Override
    public void onError(String code) {
        // Super runs first so BaseActivity can do its own error handling before the local toast.
        super.onError(code);
        hideLoadingView();
        showToast(code);
    }
}
