/*
 * Base for activities. onCreate registers the activity with AppManager, optionally colours the
 * status bar, sets the subclass layout and binds its views with ButterKnife; onDestroy undoes the
 * registration. Each activity keeps one LoadingDialog and one Toast, so repeated calls reuse the
 * dialog and a new toast replaces the previous one. onError hides the dialog and shows the
 * message. isNewerVersion compares the installed version name with a name sent by the server.
 */
package com.dradera.bloodpressure.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.common.LoadingDialog;
import com.dradera.bloodpressure.utils.AppManager;

import butterknife.ButterKnife;

/**
 * 界面基类：设置 getLayoutRes() 的布局并绑定视图，提供提示、加载框与错误处理
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily on first show and reused after that, so its initial text comes from whichever
     * showLoadingView call created it.
     */
    private LoadingDialog loadingDialog;
    private Toast toast;

    public abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // Subclasses opt in through isFirstStatusBarColor, and setStatusBarColor exists only from
        // API 21, hence the version check.
        if (isFirstStatusBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusBar2));
        }
        // Binding has to follow setContentView, because ButterKnife looks up the annotated views
        // in the content that was just set.
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
    }

    /** 是否使用首页的状态栏颜色 */
    public boolean isFirstStatusBarColor() {
        return false;
    }

    public void showToast(String msg) {
        // Cancelling the previous toast makes quick successive messages replace each other instead
        // of queuing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.startAnimation();
    }

    public void showLoadingView(String msg, final ISimpleViewer callback) {
        if (loadingDialog == null) {
            // The message only sets the text when the dialog is first created. Later calls update
            // a non-empty message below, but an empty msg keeps whatever text the dialog already
            // shows.
            loadingDialog = new LoadingDialog(this, msg);
        }
        loadingDialog.show();
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMsg(msg);
        }
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Releasing Back reports "取消" through onSuccessed. Returning false leaves the key
                // to the dialog's own handling as well.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
                    callback.onSuccessed("取消");
                }
                return false;
            }
        });
        loadingDialog.startAnimation();
    }

    public void hideLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.stopAnimation();
            loadingDialog.dismiss();
        }
    }

    /** 请求失败：收起加载框并提示 */
    public void onError(String msg) {
        hideLoadingView();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    public String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    /**
     * Whether the server's version name is newer than this app's. The names compare part by part as
     * numbers, a missing part counting as 0, so "1.10" is newer than "1.9" and "1.0.1" than "1.0".
     * Each part must parse as an int, or NumberFormatException is thrown.
     */
    public boolean isNewerVersion(String serverName) {
        String[] now = getAppVersionName(this).split("\\.");
        String[] server = serverName.split("\\.");
        int newer = 0;
        // The loop stops at the first part that differs. Example: server "2.0" against app
        // "2.0.1": parts 0 and 1 are equal, and part 2 compares the missing 0 with 1, giving -1,
        // so the result is false.
        for (int i = 0; newer == 0 && i < Math.max(server.length, now.length); i++) {
            newer = Integer.compare(i < server.length ? Integer.parseInt(server[i]) : 0,
                    i < now.length ? Integer.parseInt(now[i]) : 0);
        }
        return newer > 0;
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here stops it from outliving its window when the activity is
        // destroyed during a load.
        hideLoadingView();
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
