/*
 * Shows one store item: the activity reads a goods id from its launching Intent, loads that item's
 * web page into an embedded WebView, and asks StorePresenter for the item's detail and the cart
 * count, getting results back through the viewer callbacks. The detail result sets the collection
 * flag and makes sharing possible. Button clicks lead to the cart, order confirmation,
 * add-to-cart, collect toggling, chat or a share popup. Script injected into the page calls back
 * into InJavaScriptLocalObj so carousel swipes stay in the page, and MyWebChromeClient swaps the
 * page for a landscape video container. WX sharing downloads the thumbnail on a worker thread and
 * sends the request from handler on the main thread.
 */
package com.dradera.bloodpressure.main.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.ISimpleViewer;
import com.dradera.bloodpressure.common.LoadingDialog;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.store.bean.GoodsDetailInfo;
import com.dradera.bloodpressure.main.store.iviewer.IAddShopCartViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsDeatilViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.BitmapByteUtil;
import com.dradera.bloodpressure.utils.StatusBarUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * 商品详情
 */
@SuppressLint("CheckResult")
public class GoodsDetailActivity extends AppCompatActivity implements IGetGoodsDeatilViewer, IAddShopCartViewer {

    @BindView(R.id.wv_goods_detail)
    WebView wvGoodsDetail;
    @BindView(R.id.ll_root)
    View llRoot;

    /**
     * Shared singleton set in onCreate; every request passes this activity as the viewer that
     * receives the result or onError.
     */
    private StorePresenter presenter;
    //商品id
    private String goodsId;

    /**
     * Created lazily by the first showLoadingView call and reused after that; hideLoadingView does
     * nothing while it is still null.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds the last toast so showToast can cancel it, which lets a new message replace the old
     * one instead of queueing behind it.
     */
    private Toast toast;
    @BindView(R.id.tv_gwc_num)
    TextView tvGwcNum;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    /**
     * Collection state as the server's string, "0" not collected and "1" collected; it stays null
     * until onGetGoodsDetail sets it, and while null the collect button does nothing.
     */
    private String collection;

    /**
     * Null until the detail request succeeds; the share button is ignored while it is null, and
     * initShare and the handler read its image and name.
     */
    private GoodsDetailInfo goodsDetailInfo;
    @BindView(R.id.fl_video_container)
    FrameLayout flVideoContainer;
    @BindView(R.id.ll_menu)
    View llMenu;
    @BindView(R.id.goods_datail_title)
    View vTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Puts the id under "goods_id", the key onCreate reads back; an empty or missing id makes the
     * activity finish at once.
     */
    public static Intent getIntentToMe(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        //商品
        intent.putExtra("goods_id", goodsId);
        return intent;
    }

    @BindView(R.id.tv_shopping_car)
    TextView tvShoppingCar;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_add_goods)
    TextView tvAddGoods;

    /**
     * api, umShareListener and web are rebuilt by initShare on each share-button press and read
     * later by the popup and the handler.
     */
    private IWXAPI api;
    private UMShareListener umShareListener;
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Binding must run right after setContentView and before any bound view such as tvTitle is
        // used.
        ButterKnife.bind(this);

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorStatusBar2));
        StatusBarUtil.setStatusBarTextColor(this, true);

        tvTitle.setText("商品详情");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fenxiang, 0);
        goodsId = getIntent().getStringExtra("goods_id");

        // Without an id there is nothing to load, so it returns before presenter is set; finishing
        // inside onCreate goes straight to onDestroy, so onResume never reaches the null
        // presenter.
        if (TextUtils.isEmpty(goodsId)) {
            finish();
            return;
        }

        presenter = StorePresenter.getInstance();

        inItWebView();

        // The dialog stays up until onGetGoodsDetail or onError hides it.
        showLoadingView();
        presenter.getGoodsDetail(goodsId, BpApplication.getInstance().getLoginUserId(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the badge is current again after coming back from the cart or
        // an order.
        presenter.getCarGoodsCount(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void inItWebView() {
        WebSettings settings = wvGoodsDetail.getSettings();
        wvGoodsDetail.setWebChromeClient(new MyWebChromeClient());
        // This client is replaced at the later setWebViewClient call by the one that injects the
        // touch script.
        wvGoodsDetail.setWebViewClient(new WebViewClient());
        wvGoodsDetail.setHorizontalScrollBarEnabled(false);
        wvGoodsDetail.setVerticalScrollBarEnabled(false);
        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);
        settings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The setting is applied by reflection; any lookup or invoke exception is only printed,
        // and setup goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method method = settings.getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(settings, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setDomStorageEnabled(true);

        // Once a page finishes, the script uses the page's $ selector: touchmove on any
        // .swiper-container calls closetouch, touchstart on body calls opentouch, and both
        // handlers return false.
        wvGoodsDetail.setWebViewClient(new WebViewClient() {
            //网页加载完成时调用
            @Override
            public void onPageFinished(WebView view, String url) {
                //向网页注入JS方法
                view.loadUrl("javascript:(function(){" +
                        "   var objs = $('.swiper-container');" +
                        "   for(var i=0;i<objs.length;i++) {" +
                        "      objs[i].ontouchmove=function() {" +
                        "           window.local_obj.closetouch();" +
                        "           return false;" +
                        "      }" +
                        "    } " +
                        "var obody = $('body');" +
                        "  for(var i=0;i<obody.length;i++) {" +
                        "    obody[i].ontouchstart=function() {" +
                        "         window.local_obj.opentouch();" +
                        "        return false;" +
                        "     }" +
                        " }" +
                        "})()");
            }
        });

        // The name "local_obj" must match window.local_obj in the injected script, or its calls
        // reach nothing.
        wvGoodsDetail.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");

        // For id 42 this loads StoreUrl + "/goods/?id=42".
        wvGoodsDetail.loadUrl(com.dradera.bloodpressure.constant.UrlConfig.StoreUrl + "/goods/?id=" + goodsId);
    }

    /**
     * One handler serves all seven bound buttons and picks the action from the view id.
     */
    @OnClick({R.id.tv_shopping_car, R.id.tv_buy, R.id.tv_add_goods, R.id.tv_service, R.id.tv_collect, R.id.tv_left, R.id.tv_right})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_shopping_car:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.tv_buy:
                // Below API 23 the page is reloaded before the order screen opens.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    wvGoodsDetail.reload();
                }
                intent = ConfirmOrderActivity.getIntentMeTo(this, goodsId, null);
                intent.setClass(this, ConfirmOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add_goods:
                showLoadingView();
                presenter.addShopCartOne(BpApplication.getInstance().getLoginUserId(), goodsId, this);
                break;
            case R.id.tv_service:
                // Chat needs camera, storage and audio; RxPermissions emits true only when all
                // three are granted.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).
                        subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // If the logged-in user id is "1", "im" + id equals "im1", the
                                    // chat peer, so a toast is shown instead; otherwise chat opens
                                    // with goodsDetailInfo, which may still be null.
                                    if ("im1".equals("im" + BpApplication.getInstance().getLoginUserId())) {
                                        showToast("震惊,此人居然想与自己说话");
                                    } else {
                                        ChatUtils.gotoChatActivity(GoodsDetailActivity.this, "im1", goodsDetailInfo);
                                    }
                                } else {
                                    showToast("拒绝授权!");
                                }
                            }
                        });
                break;
            case R.id.tv_collect:
                // Sends collect for "0" and uncollect for "1"; the icon and flag change only in
                // the success callbacks, and any other value, null included, sends nothing.
                if ("0".equals(collection)) {
                    showLoadingView();
                    presenter.goodsCollect(BpApplication.getInstance().getLoginUserId(), goodsId, this);
                } else if ("1".equals(collection)) {
                    showLoadingView();
                    presenter.goodsDeleteCollect(BpApplication.getInstance().getLoginUserId(), goodsId, this);
                }
                break;

            case R.id.tv_left:
                finish();
                break;

            case R.id.tv_right:
                // initShare reads the image and name from the detail, so sharing waits until it
                // has loaded.
                if (goodsDetailInfo == null) {
                    break;
                }
                initShare();
                showShareView();
                break;
        }
    }

    @Override
    public void onGetGoodsDetail(GoodsDetailInfo goodsDetailInfo) {
        // Hidden before the null check so the dialog also closes when no detail comes back.
        hideLoadingView();
        if (null == goodsDetailInfo) {
            return;
        }

        this.goodsDetailInfo = goodsDetailInfo;

        collection = goodsDetailInfo.getCollection();
        // Only "0" and "1" change the icon; any other value keeps the icon the layout gave it.
        if (collection != null && collection.equals("0")) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sc_def, 0, 0);
        } else if (collection != null && collection.equals("1")) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sc_sel, 0, 0);
        }
    }

    @Override
    public void goodsCollect(String result) {
        hideLoadingView();
        // Updating the local flag lets the next tap send the opposite request without reloading
        // the detail.
        collection = "1";
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sc_sel, 0, 0);
    }

    @Override
    public void goodsDeleteCollect(String result) {
        hideLoadingView();
        collection = "0";
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sc_def, 0, 0);
    }

    @Override
    public void onGetCarsGoodsCount(int count) {

        // For 3 the badge shows "3"; zero or less hides it with INVISIBLE, so it keeps its layout
        // space.
        if (count > 0) {
            tvGwcNum.setVisibility(View.VISIBLE);
            tvGwcNum.setText(count + "");
        } else {
            tvGwcNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        hideLoadingView();
        showToast(msg);
    }

    @Override
    public void addShopCartOne(String result) {
        hideLoadingView();
        // Re-queries the count so the badge includes the item just added.
        presenter.getCarGoodsCount(this);
        showToast("添加成功");
    }

    /**
     * Handles the page's full-screen video by hiding the page, title and menu and showing the
     * player view in flVideoContainer.
     */
    private class MyWebChromeClient extends WebChromeClient {
        CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // fullScreen only requests landscape; the window flags change in
            // onConfigurationChanged when the new orientation is delivered there.
            fullScreen(true);
            wvGoodsDetail.setVisibility(View.GONE);
            vTitle.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            //设置全屏之前的布局
            fullScreen(false);
            wvGoodsDetail.setVisibility(View.VISIBLE);
            vTitle.setVisibility(View.VISIBLE);
            llMenu.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);

            // Removes the player view so the next video starts in an empty container.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears full screen and landscape sets it; other orientations leave the flags as
        // they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    private void fullScreen(boolean enable) {
        if (enable) {
            //切换为横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //切换为竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources go with the activity.
        if (wvGoodsDetail != null) {
            wvGoodsDetail.destroy();
        }
        super.onDestroy();
    }

    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.startAnimation();
    }

    /**
     * msg reaches the constructor only when the dialog is first made; later calls apply a
     * non-empty msg with setMsg. Back reports "取消" to callback, and returning false lets the
     * dialog handle the key as usual.
     */
    public void showLoadingView(String msg, ISimpleViewer callback) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        }
        loadingDialog.show();
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMsg(msg);
        }
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                //监听dialog取消键
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    BpApplication.logInfo("---dialog返回键触发---");
                    if (callback != null) {
                        callback.onSuccessed("取消");
                    }
                }
                return false;
            }
        });
        loadingDialog.startAnimation();
    }

    /**
     * The animation is stopped before dismiss so it does not keep running on a hidden dialog.
     */
    public void hideLoadingView() {
        if (loadingDialog != null) {
            loadingDialog.stopAnimation();
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call cancels the previous toast first, so rapid messages do not stack.
     */
    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    private class InJavaScriptLocalObj {
        private Context mContext;

        public InJavaScriptLocalObj(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void closetouch() {
            BpApplication.logInfo("左右滑");
            // true stops parent views from taking the touch stream, so a sideways carousel swipe
            // stays in the page.
            wvGoodsDetail.requestDisallowInterceptTouchEvent(true);
        }


        @JavascriptInterface
        public void opentouch() {
            BpApplication.logInfo("上下滑");
            // false gives touch interception back to the parents for ordinary scrolling.
            wvGoodsDetail.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Registers the WX API with the app id and builds the UMWeb: the goods link with "&judge=1",
     * the app name as title, the goods image as thumb and the goods name as description.
     */
    private void initShare() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        web = new UMWeb("http://store.example/goods/?id=" + goodsId + "&judge=1");
        web.setTitle(getResources().getString(R.string.app_name));
        web.setThumb(new UMImage(this, goodsDetailInfo.getGoodimage()));
        web.setDescription(goodsDetailInfo.getName());

        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("share_log", "onStart: " + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.i("share_log", "onResult: " + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.i("share_log", "onError: " + share_media + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.i("share_log", "onCancel: " + share_media);
            }
        };
    }


    /**
     * Written by the download thread and read, recycled and cleared by handler on the main thread;
     * it stays null when the download or decoding fails.
     */
    Bitmap thumbBmp;

    /**
     * sendWay travels as the message's what field: 1 for tv_friend, 2 for tv_weixin.
     */
    private void sendShareWx(final int sendWay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(goodsDetailInfo.getGoodimage());
                    // try-with-resources closes the stream; decodeStream returns null for data it
                    // cannot decode.
                    try (InputStream in = url.openStream()) {
                        thumbBmp = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent even after an IOException, so the share still goes out, just without a
                // thumbnail.
                handler.sendEmptyMessage(sendWay);
            }
        }).start();
    }

    /**
     * A Handler made without a Looper binds to the thread that creates it, here the main thread
     * while the activity is constructed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://store.example/goods/?id=" + goodsId + "&judge=1";
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);

            wxMediaMessage.title = getResources().getString(R.string.app_name);
            wxMediaMessage.description = goodsDetailInfo.getName();
            // Without a thumbnail (its download failed) the page is shared without one.
            if (thumbBmp != null) {
                wxMediaMessage.thumbData = BitmapByteUtil.bitmapBytes(thumbBmp, 32);
                thumbBmp.recycle();
                // Clearing the field makes the next share download a new thumbnail rather than
                // reuse a recycled bitmap.
                thumbBmp = null;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();

            req.transaction = buildTransaction("webpage");
            req.message = wxMediaMessage;
            // what 1 shares to WXSceneTimeline; any other value, such as 2 from tv_weixin, shares
            // to WXSceneSession.
            req.scene = msg.what == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    };

    private String buildTransaction(final String type) {
        // Gives "webpage" followed by the current milliseconds, or just the milliseconds when type
        // is null, so each request carries its own transaction id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Inflates the share menu as a full-screen popup; every option, tv_cancel included (it matches
     * no case), dismisses it after the click.
     */
    private void showShareView() {
        View merge = LayoutInflater.from(this).inflate(R.layout.view_share_menu, null);
        final PopupWindow popupWindow = new PopupWindow(merge, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        //监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_weixin:
                        sendShareWx(2);
                        break;
                    case R.id.tv_friend:
                        sendShareWx(1);
                        break;
                    case R.id.tv_qq:
                        // QQ sharing first asks for storage permissions; the popup is dismissed at
                        // once, before the permission result arrives.
                        new RxPermissions(GoodsDetailActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            new ShareAction(GoodsDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                                    .setCallback(umShareListener).share();
                                        } else {
                                            showToast("拒绝授权!");
                                        }
                                    }
                                });

                        break;
                    case R.id.tv_weibo:
                        try {
                            new ShareAction(GoodsDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(web)
                                    .setCallback(umShareListener).share();
                        } catch (Exception e) {
                            // Exceptions from the SINA share are only logged; the user sees no
                            // message.
                            Log.i("share_log", " catch(Exception e): " + e.toString() + e.getMessage());
                        }
                        break;
                    case R.id.tv_copy:
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", "http://store.example/goods/?id=" + goodsId + "&judge=1");
                        cm.setPrimaryClip(mClipData);
                        showToast("已经复制到剪切板");
                        break;
                }
                popupWindow.dismiss();
            }
        };

        merge.findViewById(R.id.tv_weixin).setOnClickListener(listener);
        merge.findViewById(R.id.tv_friend).setOnClickListener(listener);
        merge.findViewById(R.id.tv_qq).setOnClickListener(listener);
        merge.findViewById(R.id.tv_weibo).setOnClickListener(listener);
        merge.findViewById(R.id.tv_copy).setOnClickListener(listener);
        merge.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        // Shown at 0,0 over llRoot; with MATCH_PARENT in both directions it covers the whole
        // window.
        popupWindow.showAtLocation(llRoot, Gravity.NO_GRAVITY, 0, 0);
    }
}
