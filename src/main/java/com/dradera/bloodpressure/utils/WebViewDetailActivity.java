/*
 * Shows a web page in a WebView, with its type, address and record id read from intent extras. The
 * title depends on whether mType is "2". Only when mType is "2" and mXs is true does the right
 * title-bar view become a button that opens GuanLianMemberActivity. Back first walks the WebView
 * history and leaves the screen only when there is none; the left title-bar view closes it at
 * once.
 */
package com.dradera.bloodpressure.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.home.GuanLianMemberActivity;

/**
 * 网页详情：mType "100" 为协议页，"2" 为心电报告；strUrls 为要打开的地址。
 * 心电报告的 mXs 为 true 时（未关联用户的记录），标题栏的“关联”打开关联成员页，关联的是记录 itemIds
 */
public class WebViewDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_webview_detail;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mType = getIntent().getStringExtra("mType");
        tvTitle.setText("2".equals(mType) ? "心电报告" : "用户协议与隐私政策");
        wvContent.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.loadUrl(getIntent().getStringExtra("strUrls"));
        // Any other mType, or a missing mXs extra, leaves the right view with no text and no
        // listener.
        if ("2".equals(mType) && getIntent().getBooleanExtra("mXs", false)) {
            tvRight.setText("关联");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras are renamed on the way: mType is sent as "mTypes" and itemIds as
                    // "itemId".
                    startActivity(new Intent(WebViewDetailActivity.this, GuanLianMemberActivity.class)
                            .putExtra("mTypes", mType).putExtra("itemId", getIntent().getStringExtra("itemIds")));
                }
            });
        }
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
