/*
 * Builds the settings screen: a location on/off switch persisted through SPUtil, links to the
 * agreement page, password change, about and QR code screens, a share sheet, and sign-out. On each
 * click, onClick routes the tapped row. The share row calls initShare to build the shared UMWeb
 * page and listener, then showShareView to open a full-screen popup whose buttons send to WeChat
 * chat or timeline via the WX API, to QQ or Weibo via ShareAction, or copy the link. Every share
 * target and the copied text carry the invite code read from BpConstant.yaoqingma when the share
 * happens.
 */
package com.dradera.bloodpressure.main.my;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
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
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.constant.BpConstant;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.home.bean.MainsEvent;
import com.dradera.bloodpressure.main.my.setting.AboutWeActivity;
import com.dradera.bloodpressure.main.my.setting.ModifyPswActivity;
import com.dradera.bloodpressure.main.my.setting.OrCodeActivity;
import com.dradera.bloodpressure.utils.BitmapByteUtil;
import com.dradera.bloodpressure.utils.SPUtil;
import com.dradera.bloodpressure.utils.WebViewDetailActivity;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_change_pwd)
    TextView tvChangePwd;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_qr_code)
    TextView tvQrCode;
    @BindView(R.id.tv_qr_break)
    TextView tvQrBreak;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_xieyi)
    TextView tvxieyi;
    /**
     * Holds the last value read from the " sp_location" preference; the "0" default is replaced as
     * soon as onCreate reads the stored value.
     */
    private String location="0";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("设置");
        // A missing value reads back as "", and both "" and "0" count as off, so a fresh install
        // shows the switch_off icon; any other stored string shows switch_on.
        location = SPUtil.getString(" sp_location", "");
        if ("".equals(location) || "0".equals(location)) {
            Drawable nav_up2 = getResources().getDrawable(R.drawable.switch_off);
            nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
            tvLocation.setCompoundDrawables(null, null, nav_up2, null);
        } else {
            Drawable nav_up2 = getResources().getDrawable(R.drawable.switch_on);
            nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
            tvLocation.setCompoundDrawables(null, null, nav_up2, null);
        }
        // Called on every creation of this screen, before any share button can be pressed.
        MyFragment.getYaoQingCode();
    }

    /**
     * One handler for all bound rows; ButterKnife wires these ids once the base activity has bound
     * the layout, which is why the views are usable right after super.onCreate.
     */
    @OnClick({R.id.tv_xieyi,R.id.tv_location, R.id.tv_left, R.id.tv_share, R.id.tv_change_pwd, R.id.tv_about_us, R.id.tv_qr_code, R.id.tv_qr_break})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_xieyi:
                // Opens the protocol page from UrlConfig.AppUrl in the shared web view screen; the
                // intent is built from the application context and carries the extras that screen
                // reads (type "100", empty item id, "xs").
                startActivity(new Intent(BpApplication.getInstance(), WebViewDetailActivity.class).putExtra("mType","100").putExtra("strUrls",com.dradera.bloodpressure.constant.UrlConfig.AppUrl + "/protocol.html").putExtra("itemIds","").putExtra("mXs","xs"));
                break;
            case R.id.tv_share:
                initShare();
                showShareView();
                break;
            case R.id.tv_change_pwd:
                startActivity(new Intent(this, ModifyPswActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutWeActivity.class));
                break;
            case R.id.tv_qr_code:
                startActivity(new Intent(this, OrCodeActivity.class));
                break;
            case R.id.tv_qr_break:
                // Sign-out clears the user id, push tag and the static profile fields first,
                // starts the chat logout, which reports back asynchronously, then tells EventBus
                // subscribers and closes this screen without waiting for the chat callback.
                BpApplication.getInstance().setUserId("");
                BpApplication.getInstance().setJpushTag("");
                BpApplication.myPhoto = "";
                BpApplication.name = "";
                BpApplication.id = "";
                logout();
                // MainsEvent with code 886 is posted to the default bus so screens subscribed to
                // it can react to the sign-out.
                EventBus.getDefault().post(new MainsEvent(886));
                finish();
                break;
            case R.id.tv_location:
                // Re-reads the stored value instead of trusting the field, then writes the
                // opposite: "" or "0" becomes "1" with switch_on, anything else becomes "0" with
                // switch_off.
                location = SPUtil.getString(" sp_location", "");
                if ("".equals(location) || "0".equals(location)) {
                    SPUtil.setString(" sp_location", "1");
                    Drawable nav_up = getResources().getDrawable(R.drawable.switch_on);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvLocation.setCompoundDrawables(null, null, nav_up, null);
                } else {
                    SPUtil.setString(" sp_location", "0");
                    Drawable nav_up2 = getResources().getDrawable(R.drawable.switch_off);
                    nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
                    tvLocation.setCompoundDrawables(null, null, nav_up2, null);
                }
                break;
        }
    }

    /**
     * Set by initShare and read by the share popup's QQ and Weibo actions, so initShare must run
     * before showShareView, as the tv_share case does.
     */
    private UMShareListener umShareListener;
    private UMWeb web;
    private IWXAPI api;

    /**
     * Rebuilt on every tap of the share row, so each share picks up the current invite code; the
     * listener's callbacks do nothing with the result.
     */
    private void initShare() {
        // Creates and registers the WX API handle that sendShareWx later uses to send requests.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // The invite code is appended as the code query parameter, the same URL that sendShareWx
        // and the copy action build.
        String webUrl = "http://app.example/share/bloodAPP.html?code=" + BpConstant.yaoqingma;
        web = new UMWeb(webUrl);
        web.setTitle(getString(R.string.app_name));//标题
        //缩略图
        UMImage image = new UMImage(this, R.mipmap.ic_launcher);
        web.setThumb(image);
        web.setDescription("健康养生  医疗服务  购物app");
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };
    }

    /**
     * Inflates the share menu and shows it over the whole window; every button, including
     * tv_cancel, which matches no case, dismisses the popup after its action.
     */
    private void showShareView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_share_menu, null, false);
        // MATCH_PARENT in both directions makes the popup cover the screen, so taps outside the
        // menu land on the popup's own view.
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_weixin:
                        sendShareWx(2);
                        break;
                    case R.id.tv_friend:
                        sendShareWx(1);
                        break;
                    case R.id.tv_qq:
                        // QQ sharing runs only after both storage permissions are granted; the
                        // result arrives asynchronously, so the popup is already dismissed by
                        // then.
                        RxPermissions rxPermissions = new RxPermissions(SettingActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            //qq
                                            new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                                    .withMedia(web)
                                                    .setCallback(umShareListener)
                                                    .share();
                                        } else {
                                            showToast("拒绝授权!");
                                        }
                                    }
                                });
                        break;
                    // Weibo sharing goes straight through ShareAction with the same web page and
                    // listener, without a permission request.
                    case R.id.tv_weibo:
                        //weibo
                        new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.tv_copy:
                        //copy
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建剪贴数据集包含一个普通文本数据条目（需要复制的数据）
                        ClipData mClipData = ClipData.newPlainText("Label", "http://app.example/share/bloodAPP.html?code=" + BpConstant.yaoqingma);
                        //把数据集设置（复制）到剪贴板
                        cm.setPrimaryClip(mClipData);
                        showToast("已经复制到剪切板");
                        break;
                }
                // Runs after the chosen action starts, for every button.
                popupWindow.dismiss();
            }
        };
        view.findViewById(R.id.tv_weixin).setOnClickListener(listener);
        view.findViewById(R.id.tv_friend).setOnClickListener(listener);
        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_weibo).setOnClickListener(listener);
        view.findViewById(R.id.tv_copy).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        // Anchored to the decor view at offset (0, 0) with no gravity, so the full-screen popup
        // starts at the window's top-left corner.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds a webpage message with the app name, a fixed description and a launcher-icon
     * thumbnail, then sends it through the api from initShare. The tv_weixin button passes 2,
     * which is not WXSceneTimeline, so it goes to a chat; tv_friend passes 1 and goes to the
     * timeline.
     */
    private void sendShareWx(int scene) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = "http://app.example/share/bloodAPP.html?code=" + BpConstant.yaoqingma;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = getString(R.string.app_name);
        wxMediaMessage.description = "健康养生  医疗服务  购物app";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        wxMediaMessage.thumbData = BitmapByteUtil.bmpToByteArray(bmp, true);
        // The thumbnail bytes are taken before this call, so freeing the bitmap here does not
        // affect the message.
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = wxMediaMessage;
        // 1 shares to the timeline, anything else to a chat
        req.scene = scene != SendMessageToWX.Req.WXSceneTimeline ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Makes a per-request id from the type and the current time in milliseconds; "webpage" at time
     * 123 gives "webpage123", and a null type gives just "123".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Asks the chat layer to log out with true as its first argument; both success and error hand
     * an empty task to the UI thread, so the screen does not change on either outcome.
     */
    private void logout() {
        ChatUtils.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }
}
