/*
 * Runs the launch sequence. If the agreement flag is not "1", a ConfirmPopup asks first, and
 * confirming stores the flag. LoginPresenter.getWelcome then fetches the guide images into the
 * ViewPager. The enter button becomes visible when the last page is selected, or right away when
 * there is only one page. With no images or a failed fetch, goOn opens LoginActivity or
 * MainActivity depending on the stored user id.
 */
package com.dradera.bloodpressure.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.constant.UrlConfig;
import com.dradera.bloodpressure.login.bean.ImageListBean;
import com.dradera.bloodpressure.login.bean.VersionBean;
import com.dradera.bloodpressure.login.iviewer.IImageListViewer;
import com.dradera.bloodpressure.login.presenter.LoginPresenter;
import com.dradera.bloodpressure.main.MainActivity;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.utils.SPUtil;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;
import com.dradera.bloodpressure.widget.ConfirmPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：首次使用先同意隐私政策，再显示服务器下发的引导图，最后一页的按钮进入登录或主页
 */
public class WelcomeActivity extends BaseActivity implements IImageListViewer, ConfirmPopup.OnPopupListener {

    /**
     * Holds "1" once the user confirms; any other value, including none, shows the popup again.
     */
    private static final String SP_AGREED = "sp_privacy_agreed";

    @BindView(R.id.vp_welcome)
    ViewPager vpWelcome;

    private ConfirmPopup confirmPopup;
    private ViewPagerAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpWelcome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reaching the last page reveals the button, and swiping back does not hide it
                // again.
                if (position == adapter.getCount() - 1) {
                    showEnterButton();
                }
            }
        });
        if ("1".equals(SPUtil.getString(SP_AGREED, ""))) {
            new LoginPresenter().getWelcome(this);
        } else {
            confirmPopup = new ConfirmPopup(this, 0, "");
            confirmPopup.setOnComfirmListener(this);
            confirmPopup.show(vpWelcome);
        }
    }

    @Override
    public void onSuccess(List<ImageListBean> datas) {
        List<String> imgs = new ArrayList<>();
        for (ImageListBean bean : datas) {
            imgs.add(bean.getImg());
        }
        // An empty list skips the pager entirely and carries on as if the request had failed.
        if (imgs.isEmpty()) {
            goOn();
            return;
        }
        adapter = new ViewPagerAdapter(this, imgs);
        vpWelcome.setAdapter(adapter);
        if (adapter.getCount() == 1) {
            // ViewPager does not call onPageSelected for the first page, so a single page needs
            // this call. Posting it gives the pager a chance to create its page views first.
            vpWelcome.post(new Runnable() {
                @Override
                public void run() {
                    showEnterButton();
                }
            });
        }
    }

    /** 最后一页的按钮（带点击事件的那个）显示出来 */
    private void showEnterButton() {
        // Checks only the pages the pager currently holds, and reveals every wl_bt that has a
        // click listener.
        for (int i = 0; i < vpWelcome.getChildCount(); i++) {
            Button bt = vpWelcome.getChildAt(i).findViewById(R.id.wl_bt);
            if (bt != null && bt.hasOnClickListeners()) {
                bt.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 没有引导图时直接进入登录或主页 */
    private void goOn() {
        String userId = BpApplication.getInstance().getLoginUserId();
        // An empty stored id means logged out. Otherwise the chat login and push tag are set up
        // again before MainActivity, as in LoginActivity.loginDone.
        if (userId.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ChatUtils.inItLoginIM(userId, null);
            BpApplication.getInstance().setJpushTag(userId);
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing keeps Back from returning to the welcome screen.
        finish();
    }

    @Override
    public void onFial(String msg) {
        // A failed image request still moves on into the app instead of leaving the user on the
        // welcome screen.
        goOn();
    }

    @Override
    public void onGetVersionInfo(VersionBean versionBean) {
    }

    @Override
    public void onCancel() {
        confirmPopup.hidePopup();
        // Declining closes the screen without saving the flag, so the popup appears again on the
        // next launch.
        finish();
    }

    @Override
    public void onConfirm() {
        confirmPopup.hidePopup();
        // The flag is saved before loading, so a later launch goes straight to getWelcome.
        SPUtil.setString(SP_AGREED, "1");
        new LoginPresenter().getWelcome(this);
    }

    @Override
    public void onAgreement() {
        // The popup is not hidden here, so it is still showing when the user comes back from the
        // agreement page.
        startActivity(new Intent(this, WebViewDetailActivity.class)
                .putExtra("mType", "100")
                .putExtra("strUrls", UrlConfig.AppUrl + "/protocol.html")
                .putExtra("itemIds", "").putExtra("mXs", "xs"));
    }
}
