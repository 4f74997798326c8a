/*
 * Shows one news item by loading a server page into a WebView, with the URL built from a news id
 * in the launching intent and the logged-in user id. Callers get the intent from getGotoIntent,
 * whose "news_id" extra key matches what onCreate reads. When the page asks for a custom view,
 * such as full-screen video, MyWebChromeClient swaps the WebView and title bar for a frame
 * container and flips the requested orientation. onConfigurationChanged then sets or clears the
 * window's full-screen flags to match the new orientation.
 */
package com.dradera.bloodpressure.main.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.utils.StatusBarUtil;

import java.lang.reflect.Method;

public class NewsDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_title)
    View vTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;

    protected String newsId;

    /**
     * Builds the only intent shape onCreate accepts; a null or empty newsId makes the activity
     * close itself at once.
     */
    public static Intent getGotoIntent(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_id", newsId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorStatusBar2));
        StatusBarUtil.setStatusBarTextColor(NewsDetailActivity.this, true);
        tvTitle.setText("发现详情");
        newsId = getIntent().getStringExtra("news_id");
        // Without an id there is nothing to load, so the activity finishes before the WebView is
        // set up, and the return keeps onCreate from going on after finish.
        if (TextUtils.isEmpty(newsId)) {
            finish();
            return;
        }
        inItWebView();
        // Fills the FIND_DETAIL template with the news id as the first argument and the login user
        // id as the second, so the template's placeholders must take them in that order.
        String url = String.format(com.dradera.bloodpressure.constant.UrlConfig.FIND_DETAIL, newsId, BpApplication.getInstance().getLoginUserId());
        wvContent.loadUrl(url);
    }

    /**
     * 初始化WEBVIW
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void inItWebView() {
        // Both clients are set before any load: the custom chrome client supplies the full-screen
        // handling, and a plain WebViewClient keeps link navigation inside this WebView.
        WebSettings settings = wvContent.getSettings();
        wvContent.setWebChromeClient(new MyWebChromeClient());
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        wvContent.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        wvContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode makes pages laid out for a wider screen zoom
        // out to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);

        // Mixed content mode exists only from Lollipop on; compatibility mode lets an https page
        // load some http resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 允许使用js打开窗口。
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The universal file access setter is looked up and called by reflection with false; any
        // exception from the lookup or the call is only printed, so the WebView keeps its default
        // and setup goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method setAllowUniversalAccessFromFileURLs = settings.getClass()
                        .getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (setAllowUniversalAccessFromFileURLs != null) {
                    setAllowUniversalAccessFromFileURLs.invoke(settings, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
    }

    @OnClick({R.id.tv_left})
    public void onClick() {
        finish();
    }

    /***********************全屏*****************************************/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape clears the force-not-full-screen flag and adds full screen, and portrait does
        // the reverse; clearing the opposite flag first keeps both from being set together, and
        // other orientations leave the flags as they are.
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://手机设置竖平
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE://手机设置横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * 全屏
     */
    private void fullScreen() {
        // Flips the orientation instead of setting a fixed one: portrait requests landscape and
        // anything else requests portrait, so the same call serves both entering and leaving the
        // custom view.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        //进入全屏时的操作
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Hides the page and title bar and shows the container holding the view the page
            // supplied, keeping the callback in mCallback.
            fullScreen();
            //设置全屏
            wvContent.setVisibility(View.GONE);
            vTitle.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            //添加到布局
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        //退出全屏时的操作
        @Override
        public void onHideCustomView() {
            fullScreen();
            wvContent.setVisibility(View.VISIBLE);
            vTitle.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            // Emptying the container means the next onShowCustomView starts with only its own view
            // in it.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        CustomViewCallback mCallback;
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before super.onDestroy, also when onCreate finished early for a
        // missing id, since binding has already run by then.
        if (wvContent != null) {
            wvContent.destroy();
        }
        super.onDestroy();
    }

}
