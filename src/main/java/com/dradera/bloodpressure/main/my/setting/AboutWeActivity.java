/*
 * Shows an about screen with the app version from getAppVersionName, contact lines fetched through
 * MyPresenter.aboutWe, a link to the protocol page and a manual update check. Each request first
 * calls showLoadingView, and the callback that answers it (aboutWe, onGetVersionInfo or onFial)
 * hides the loading view again. The update check goes through LoginPresenter.checkVersion, and its
 * reply decides whether an update dialog or a toast is shown.
 */
package com.dradera.bloodpressure.main.my.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.login.bean.ImageListBean;
import com.dradera.bloodpressure.login.bean.VersionBean;
import com.dradera.bloodpressure.login.iviewer.IImageListViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IAboutWeViewer;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;
import com.dradera.bloodpressure.widget.CommonUpdateDialog;

import java.util.List;

public class AboutWeActivity extends BaseActivity implements IAboutWeViewer, IImageListViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_yinsi)
    RelativeLayout rl_yinsi;
    @BindView(R.id.rl_gengxin)
    RelativeLayout rl_gengxin;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.app_intro_tv)
    TextView app_intro_tv;

    /**
     * Comes from MyPresenter.getInstance() in onCreate and is used only for the aboutWe request.
     */
    private MyPresenter presenter;

    /**
     * Created in onCreate, so rl_gengxin clicks depend on onCreate having run first.
     */
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("关于我们");

        app_intro_tv.setText("版本号V " + getAppVersionName(this));

        presenter = MyPresenter.getInstance();
        // The loading view stays up until aboutWe (or onFial) hides it.
        showLoadingView();
        presenter.aboutWe(this);

        loginPresenter = new LoginPresenter();

    }

    @OnClick({R.id.tv_left, R.id.rl_yinsi, R.id.rl_gengxin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;

            case R.id.rl_yinsi:
                // The page address is the configured AppUrl base with /protocol.html appended.
                String strUrls = com.dradera.bloodpressure.constant.UrlConfig.AppUrl + "/protocol.html";

                // The WebViewDetailActivity is started with the application context and four
                // string extras, and itemIds is passed as an empty string.
                startActivity(new Intent(BpApplication.getInstance(), WebViewDetailActivity.class)
                        .putExtra("mType", "100")
                        .putExtra("strUrls", strUrls)
                        .putExtra("itemIds", "")
                        .putExtra("mXs", "xs"));

                break;

            case R.id.rl_gengxin:
                // Shown before the version request; onGetVersionInfo or onFial hides it.
                showLoadingView();
                loginPresenter.checkVersion("1", this);
                break;
        }
    }


    @Override
    public void onSuccess(List<ImageListBean> list) {

    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_about_we;
    }

    @Override
    public void aboutWe(String str) {
        hideLoadingView();
        if (str != null) {
            String[] split = str.split("\\n");

            phone_tv.setText(split[split.length - 3] + "\n" + split[split.length - 2] + "\n" + split[split.length - 1]);

        }
    }

    @Override
    public void onGetVersionInfo(VersionBean versionBean) {
        //版本更新
        hideLoadingView();
        if (versionBean!=null){
            // A dialog is offered only when isNewerVersion accepts the server's version name;
            // otherwise, and also when the bean is null, the user is told they are current.
            if (isNewerVersion(versionBean.getName())) {//判断是否需要更新

                CommonUpdateDialog dialog = new CommonUpdateDialog(AboutWeActivity.this, versionBean.getIntro());
                // Cancelable so the back key can dismiss the dialog without updating.
                dialog.getDialog().setCancelable(true);
                dialog.setOnComfirmListener(new CommonUpdateDialog.OnComfirmListener() {
                    @Override
                    public void onComfirm() {
                        // The file address is opened with ACTION_VIEW, so whichever installed app
                        // handles that URI takes over the download.
                        Uri uri = Uri.parse(versionBean.getFile());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                dialog.setOnCancelListener(new CommonUpdateDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }else {
                showToast("当前已是最新版本！");
            }
        }else{
            showToast("当前已是最新版本！");
        }
    }

    @Override
    public void onFial(String code) {
        hideLoadingView();
        showToast(code);
    }
}
