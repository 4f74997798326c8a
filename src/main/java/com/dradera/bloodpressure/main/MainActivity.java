/*
 * Hosts the app's four bottom tabs and shows one fragment at a time inside fl_main, marking the
 * matching TextView as selected. onCreate puts in the home fragment with replace and passes it the
 * launching intent's eventData extra. It also asks LoginPresenter for version info and loads IM
 * data on a background thread. Later tab taps go through changeTab, which hides every fragment
 * created so far and then adds or shows the chosen one, creating each one only on its first visit.
 * The current tab number in index is posted as a MainResumeEvent on every tab change and every
 * resume, and a MainsEvent can send the user back to LoginActivity.
 */
package com.dradera.bloodpressure.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMShareAPI;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.login.LoginActivity;
import com.dradera.bloodpressure.login.bean.ImageListBean;
import com.dradera.bloodpressure.login.bean.VersionBean;
import com.dradera.bloodpressure.login.iviewer.IImageListViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.find.FindFragment;
import com.dradera.bloodpressure.main.home.HomeFragment;
import com.dradera.bloodpressure.main.home.bean.MainsEvent;
import com.dradera.bloodpressure.main.my.MyFragment;
import com.dradera.bloodpressure.main.my.newactivity.MainResumeEvent;
import com.dradera.bloodpressure.main.store.StoreFragment;
import com.dradera.bloodpressure.utils.AppManager;
import com.dradera.bloodpressure.widget.CommonUpdateDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IImageListViewer so the LoginPresenter made in onCreate can report back through
 * onGetVersionInfo and onFial.
 */
public class MainActivity extends BaseActivity implements IImageListViewer {
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_find)
    TextView tvFind;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private FindFragment findFragment;
    private MyFragment myFragment;
    private StoreFragment storeFragment;
    /**
     * Tab shown last: 0 home, 1 find, 2 store, 3 my. It starts at 0 to match the home tab selected
     * in onCreate.
     */
    int index = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isFirstStatusBarColor() {
        return true;
    }


    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so MainEvent receives posts for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        tvHome.setSelected(true);
        homeFragment = new HomeFragment();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so the home fragment may be
            // handed null.
            homeFragment.setEventData(intent.getStringExtra("eventData"));
        }
        // replace leaves homeFragment as the only fragment in the container, and keeping it in the
        // field lets changeTab hide and show this same instance instead of making a new one.
        fragmentManager.beginTransaction().replace(R.id.fl_main, homeFragment).commit();
        updateUnreadLabel();
        presenter = new LoginPresenter();
        // The answer comes back to this activity through onGetVersionInfo, or through onFial on
        // failure.
        presenter.checkVersion("1", this);


        // Loading IM conversations and groups and logging in runs off the main thread. All of it
        // is skipped when already logged in, and the login is skipped when getLoginUserId is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
            if(!ChatUtils.getInstance().isLoggedIn()){
                //jiazai huihua
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                if (!TextUtils.isEmpty(BpApplication.getInstance().getLoginUserId())) {
                    ChatUtils.inItLoginIM(BpApplication.getInstance().getLoginUserId(), null);
                }
            }

            }
        }).start();



    }

    /**
     * All four tab ids route to changeTab; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_home, R.id.tv_find, R.id.tv_store, R.id.tv_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
            case R.id.tv_find:
            case R.id.tv_store:
            case R.id.tv_my:
                changeTab(view.getId());
                break;
        }
    }

    /**
     * 切换页面
     */
    private void changeTab(int id) {
        // Clears every label first so that only the tab picked below ends up selected.
        tvHome.setSelected(false);
        tvFind.setSelected(false);
        tvStore.setSelected(false);
        tvMy.setSelected(false);

        // One transaction hides each fragment made so far and then shows the chosen one, so
        // tapping the current tab hides and re-shows it in the same commit and it stays visible. A
        // null fragment was never added, so it is skipped.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

        // A first visit creates and adds the tab's fragment, and later visits show the kept
        // instance. For example, going home, then to find, then home again reuses the first
        // HomeFragment.
        switch (id) {
            case R.id.tv_home://首页
                index = 0;
                tvHome.setSelected(true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.tv_find://发现
                index = 1;
                tvFind.setSelected(true);
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_main, findFragment);
                } else {
                    transaction.show(findFragment);
                }
                break;
            case R.id.tv_store://商城
                index = 2;
                tvStore.setSelected(true);
                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    transaction.add(R.id.fl_main, storeFragment);
                } else {
                    transaction.show(storeFragment);
                }
                break;
            case R.id.tv_my://我的
                index = 3;
                tvMy.setSelected(true);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_main, myFragment);
                } else {
                    transaction.show(myFragment);
                    // Only MyFragment is told when it is shown again; on its first visit it is
                    // just added and onSelected is not called.
                    myFragment.onSelected();
                }
                break;
        }
        // Posted before the transaction is committed, carrying the index just set above.
        EventBus.getDefault().post(new MainResumeEvent(index));
        Log.i("hanshuai", "changeTab===index: " + index);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; the change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("hanshuai", "MainActivity===onResume: " + index);
        // Posting here as well means subscribers get the current tab each time the activity
        // returns to the front, including 0 on the first start.
        EventBus.getDefault().post(new MainResumeEvent(index));
    }

    /**
     * Image-list results are not used by this screen.
     */
    @Override
    public void onSuccess(List<ImageListBean> imageListBeanList) {

    }

    /**
     * 分享回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK can finish callbacks for shares
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread. The numeric code and the string code are checked separately, and
     * either one ends on LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent(MainsEvent event) {
        BpApplication.logInfo("--收到退出登录--");
        if (event.getNumCode() == 886) {//886 退出登录
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        if ("conflict".equals(event.getStrCode())) {
            showToast("该帐号在其他设备登录");
            // A failure in logout or AppManager.exit is only logged, so the user data below is
            // still cleared and the login screen still opens.
            try {
                ChatUtils.getInstance().logout(true, null);
                AppManager.getInstance().exit();
            }catch (Exception e){
                BpApplication.logInfo("Main清理Activity出错");
            }
            // Blanks the stored user id, push tag and static profile fields so the next login
            // starts from empty values.
            BpApplication.getInstance().setUserId("");
            BpApplication.getInstance().setJpushTag("");
            BpApplication.myPhoto = "";
            BpApplication.name = "";
            BpApplication.id = "";
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }


    public void updateUnreadLabel() {
        getUnreadMsgCountTotal();
    }

    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFial(String m) {
        hideLoadingView();
        showToast(m);
    }


    @Override
    public void onGetVersionInfo(final VersionBean versionBean) {
        // When versionBean is null, no dialog is shown.
        if (versionBean != null) {
            // For example, server "1.10" against app "1.9" shows the dialog; equal or lower shows
            // nothing.
            if (isNewerVersion(versionBean.getName())) {
                CommonUpdateDialog commonUpdateDialog = new CommonUpdateDialog(this, versionBean.getIntro());
                // setCancelable(true) lets the user back out of the update dialog.
                commonUpdateDialog.getDialog().setCancelable(true);

                commonUpdateDialog.setOnComfirmListener(new CommonUpdateDialog.OnComfirmListener() {
                    @Override
                    public void onComfirm() {
                        // Opens the file address from versionBean with ACTION_VIEW, leaving the
                        // download to whichever app handles that URI.
                        Uri uri = Uri.parse(versionBean.getFile());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    }
                });
                commonUpdateDialog.setOnCancelListener(new CommonUpdateDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });

                commonUpdateDialog.show();
            }

        }
    }
}
