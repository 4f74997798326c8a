/*
 * Drives the personal tab: each onResume refreshes the chat unread dot, the avatar and name held
 * in static fields of BpApplication, the cart badge and the monitoring status derived from the
 * type "1" device list. Presenters report back through the viewer callbacks below, which write to
 * the bound views. EventBus events trigger a member-list reload that rewrites the shared avatar,
 * id and name. Menu clicks need a non-empty login user id or send the user to login. Sharing
 * builds a web link carrying the invitation code fetched in initView, and sends it through the
 * WeChat SDK, Umeng share actions or the clipboard.
 */
package com.dradera.bloodpressure.main.my;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.constant.BpConstant;
import com.dradera.bloodpressure.login.LoginActivity;
import com.dradera.bloodpressure.main.chat.activity.ChatListActivity;
import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.dradera.bloodpressure.main.home.AddMemberActivity;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;
import com.dradera.bloodpressure.main.home.event.AddBus;
import com.dradera.bloodpressure.main.home.iviewer.IHomePageViewer;
import com.dradera.bloodpressure.main.home.presenter.HomePresenter;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;
import com.dradera.bloodpressure.main.my.newactivity.MainResumeEvent;
import com.dradera.bloodpressure.main.my.newactivity.NewMyDeviceActivity;
import com.dradera.bloodpressure.main.my.newactivity.NewMyMemberActivity;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IDeviceListViewer;
import com.dradera.bloodpressure.main.my.viewer.IOrCodeViewer;
import com.dradera.bloodpressure.main.my.wallet.MyWalletActivity;
import com.dradera.bloodpressure.main.store.AddressManagerActivity;
import com.dradera.bloodpressure.main.store.ShoppingCartActivity;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsNumViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.BitmapByteUtil;
import com.dradera.bloodpressure.utils.GlideUtils;
import com.dradera.bloodpressure.utils.PopupWindowUtil;
import com.dradera.bloodpressure.utils.RunService;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能 个人界面
 */

public class MyFragment extends BaseFragment implements IHomePageViewer, IGetGoodsNumViewer, IDeviceListViewer {
    @BindView(R.id.tv_shopping_car)
    TextView tvShoppingCar;    //购物车
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;    //购物车里面的商品数
    @BindView(R.id.tv_wallet)
    TextView tvWallet;   //我的钱包
    @BindView(R.id.tv_my_device)
    TextView tvMyDevice;   //我的设备
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;   //我的订单
    @BindView(R.id.tv_collection)
    TextView tvCollection;    //我的收藏
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;    //收货地址管理
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.tv_shape_app)      //分享APP
            TextView tvShapeApp;

    @BindView(R.id.my_info_bt)        //聊天
            RelativeLayout my_info_bt;
    @BindView(R.id.my_info_dot)
    TextView my_info_dot;


    @BindView(R.id.iv_cover)        //头像
            ImageView ivCover;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_my_detection)
    TextView tvDetection;

    @BindView(R.id.tv_my_monitor)
    TextView tv_my_monitor;
    @BindView(R.id.tv_my_member)
    TextView tvMyMember;



    /**
     * WeChat handle, created only in initShare; sendShareWx dereferences it, which works because
     * the share popup is shown only after initShare has run.
     */
    private IWXAPI api;
    private HomePresenter homePresenter;
    /**
     * Last device list received for type "1"; stays null until the first getDeviceList callback,
     * so the detection click checks for null and empty before opening the monitor screen.
     */
    List<ListDeviceBean> Devicelist1;



    /**
     * Assigned in initView; getData dereferences it on every onResume, so initView has to run
     * before the first onResume.
     */
    private MyPresenter myPresenter;

    /**
     * Opens the same "stime" preferences file that startOnService reads; it is evaluated at
     * construction, so the application instance must already exist.
     */
    private SharedPreferences sp = BpApplication.getInstance().getSharedPreferences("stime", Context.MODE_PRIVATE);



    //微信分享
    private UMWeb web;
    /**
     * Both this listener and web are rebuilt by initShare and passed to the QQ and Weibo
     * ShareAction calls; the listener's handlers are empty, so share results are not reported to
     * the user.
     */
    private UMShareListener umShareListener;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my;
    }

    /**
     * Empty IHomePageViewer callbacks; of that interface this fragment acts only on
     * onGetMemberList.
     */
    @Override
    public void onBindingSuccess(String ret) {

    }

    @Override
    public void onHomeDeviceList(DeviceListInfo devicelist) {

    }

    @Override
    public void onnameSuccess(String ret) {

    }

    @Override
    public void onDeviceSuccess(DeviceInfoBean devicelist) {

    }

    /**
     * Registering here is paired with the unregister in onDestroy. The invitation code is
     * requested early so it is ready before the user opens the share menu.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        getYaoQingCode();
        homePresenter = new HomePresenter();
        myPresenter = new MyPresenter();
    }

    /**
     * Static so other code can refresh the code without a fragment instance. On success the value
     * goes into BpConstant.yaoqingma, which every share link reads. On error nothing changes, and
     * links keep whatever code was stored before.
     */
    public static void getYaoQingCode() {
        MyPresenter.getInstance().getYaoQingMa(BpApplication.getInstance().getLoginUserId(), new IOrCodeViewer() {
            @Override
            public void getOrCode(String result) {
                BpApplication.logInfo("获得邀请码" + result);
                BpConstant.yaoqingma = result;
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Runs on every return to the tab. Dot, avatar and name come from static state set elsewhere,
     * while the cart count and device list are fetched again so their callbacks overwrite stale
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ChatUtils.dotShow) {
            my_info_dot.setVisibility(View.VISIBLE);
        } else {
            my_info_dot.setVisibility(View.GONE);
        }
        setImagePhoto();
        //获取购物车里面的商品数
        StorePresenter.getInstance().getCarGoodsCount(this);
        getData();
    }

    /**
     * The "1" type argument matters because getDeviceList ignores any callback whose type is not
     * "1".
     */
    public void getData() {
        myPresenter.getDeviceList(BpApplication.getInstance().getLoginUserId(), "1", "", this);
    }

    /**
     * Lighter refresh for when the tab is selected. The null check covers calls made before the
     * views are bound, but the cart request still runs and its callback has its own null guard.
     * Unlike onResume it does not refresh the avatar or the device list.
     */
    public void onSelected() {
        if (null != my_info_dot) {
            if (ChatUtils.dotShow) {
                my_info_dot.setVisibility(View.VISIBLE);
            } else {
                my_info_dot.setVisibility(View.GONE);
            }
        }
        StorePresenter.getInstance().getCarGoodsCount(this);
    }

    /**
     * Unregisters so EventBus stops delivering events to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the shared photo and name; a null or empty name is displayed as an empty string
     * instead of "null".
     */
    public void setImagePhoto() {
        GlideUtils.setImageOne(BpApplication.myPhoto, ivCover);
        tvName.setText(TextUtils.isEmpty(BpApplication.name) ? "" : BpApplication.name);
    }

    /**
     * Every listed view sits behind the login check. An empty user id shows a toast and opens
     * LoginActivity instead of the chosen screen.
     */
    @OnClick({R.id.tv_my_detection, R.id.tv_shopping_car, R.id.tv_wallet, R.id.tv_my_device, R.id.tv_my_order,
            R.id.tv_collection, R.id.tv_my_address, R.id.tv_setting, R.id.tv_shape_app, R.id.my_info_bt, R.id.iv_cover, R.id.tv_my_member})
    public void onClick(View view) {
        if (!BpApplication.getInstance().getLoginUserId().isEmpty()) {
            switch (view.getId()) {
                case R.id.iv_cover:
                    // BpApplication.id is set by onGetMemberList. With an id, AddMemberActivity
                    // receives it as "mId"; without one, it opens with no extra.
                    if (BpApplication.id != null) {
                        Intent in = new Intent(BpApplication.getInstance(), AddMemberActivity.class);
                        in.putExtra("mId", BpApplication.id);
                        startActivity(in);
                    } else {
                        startActivity(new Intent(getContext(), AddMemberActivity.class));
                    }
                    break;

                // The dot flag is cleared before the chat list opens, so the next onResume or
                // onSelected hides the dot.
                case R.id.my_info_bt:
                    //关掉显示点点
                    ChatUtils.dotShow = false;
                    startActivity(new Intent(getActivity(), ChatListActivity.class));
                    break;
                case R.id.tv_shopping_car://购物车
                    startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                    break;
                case R.id.tv_my_detection://血压检测仪
                    // With devices present, the whole list goes to the monitor screen as the
                    // "item" extra under request code 120. onActivityResult only delegates to
                    // super, so that result is not handled here.
                    if (Devicelist1 != null && Devicelist1.size() != 0) {
                        Intent in = new Intent(BpApplication.getInstance(), MyDynamicMonitorActivity.class);
                        in.putExtra("item", (Serializable) Devicelist1);
                        startActivityForResult(in, 120);
                    } else {
                        // With no devices, a popup tells the user none are added, and confirming
                        // opens the device page.
                        PopupWindowUtil.showPwSPH(getActivity(), tvDetection, true, "<br/>您尚未添加相关测量设备！<br/>", new PopupWindowUtil.onYxCallback() {
                            @Override
                            public void onSuccess(String s) {
                                //点击确定
                                startActivity(new Intent(getActivity(), NewMyDeviceActivity.class));

                            }
                        });
                    }
                    break;

                case R.id.tv_wallet://我的钱包
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                    break;
                case R.id.tv_my_device://我的设备
                    startActivity(new Intent(BpApplication.getInstance(), NewMyDeviceActivity.class));

                    break;
                case R.id.tv_my_member://我的成员
                    startActivity(new Intent(BpApplication.getInstance(), NewMyMemberActivity.class));
                    break;
                case R.id.tv_my_order://我的订单
                    // Tab index 0 selects the first order tab; setClass then fixes the target
                    // activity on the returned intent.
                    Intent intent1 = MyOrderActivity.getShowTabIntent(getActivity(), 0);
                    intent1.setClass(getActivity(), MyOrderActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_collection://我的收藏
                    startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                    break;
                case R.id.tv_my_address://收货地址管理
                    startActivity(new Intent(getActivity(), AddressManagerActivity.class));
                    break;
                case R.id.tv_setting://设置
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                // initShare must come first because the popup's handlers use api, web and
                // umShareListener. Rebuilding them on each tap also picks up the latest invitation
                // code.
                case R.id.tv_shape_app://分享
                    initShare();
                    showShareView();
                    break;
            }
        } else {
            showToast("登录失效,请重新登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Registers the app with WeChat and builds the Umeng web card: app name as title, launcher
     * icon as thumbnail, and a link ending in the current invitation code.
     */
    private void initShare() {
        //微信分享相关
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        web = new UMWeb("http://share.example/share/bloodAPP.html?code=" + BpConstant.yaoqingma);
        web.setTitle(getActivity().getString(R.string.app_name));//标题
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        web.setDescription("健康养生  医疗服务  购物app");//描述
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

    //分享
    private void showShareView() {
        // Full-screen popup; each share target and the cancel button use one listener, which
        // switches on the clicked view id.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_menu, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_weixin:
                        // Chat targets a single conversation, while the friend button posts to the
                        // timeline; both go through the WeChat SDK, not Umeng.
                        sendShareWx(SendMessageToWX.Req.WXSceneSession);
                        break;
                    case R.id.tv_friend:
                        sendShareWx(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                    case R.id.tv_qq:
                        // QQ sharing runs only after both storage permissions are requested at
                        // runtime. RxPermissions emits true only if all requested permissions are
                        // granted, otherwise a refusal toast is shown.
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                                    .setCallback(umShareListener).share();
                                        } else {
                                            showToast("拒绝授权!");
                                        }
                                    }
                                });
                        break;
                    case R.id.tv_weibo:
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                .setCallback(umShareListener).share();
                        break;
                    // Copies the same link the other targets share, built from the stored
                    // invitation code, as plain text.
                    case R.id.tv_copy:
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("Label", "http://share.example/share/bloodAPP.html?code=" + BpConstant.yaoqingma));
                        showToast("已经复制到剪切板");
                        break;
                }

                // Runs after any button, including tv_cancel, which matches no case and so only
                // closes the popup.
                popupWindow.dismiss();
            }
        };
        view.findViewById(R.id.tv_weixin).setOnClickListener(listener);
        view.findViewById(R.id.tv_friend).setOnClickListener(listener);
        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_weibo).setOnClickListener(listener);
        view.findViewById(R.id.tv_copy).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        // Anchored at offset 0,0 on the activity's decor view, so the popup covers the whole
        // window.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Builds a WeChat webpage message by hand. The launcher icon is decoded, converted to
     * thumbnail bytes, then recycled, because only the byte array is kept in the message.
     */
    private void sendShareWx(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/share/bloodAPP.html?code=" + BpConstant.yaoqingma;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getActivity().getString(R.string.app_name);
        msg.description = "健康养生  医疗服务  购物app";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = BitmapByteUtil.bmpToByteArray(thumb, true);
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Any scene other than timeline falls back to session; for example, passing WXSceneSession
        // or any unknown int sends to a chat.
        req.scene = type == SendMessageToWX.Req.WXSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);//请求发送到微信
    }

    /**
     * 为瞬时性，强一致性请求生成唯一标识
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, giving "webpage" followed by the
        // millis. A null type yields the millis alone, so two calls within the same millisecond
        // produce equal ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
    }


    /**
     * Reads the saved "time" string, defaulting to empty, and passes it to RunService as the
     * "Time" extra. It uses only the application context, so it can run with no fragment instance.
     */
    public static void startOnService() {
        String stime = BpApplication.getInstance().getSharedPreferences("stime", Context.MODE_PRIVATE
        ).getString("time", "");
        Intent intent = new Intent(BpApplication.getInstance(), RunService.class);
        intent.putExtra("Time", stime);
        BpApplication.getInstance().startService(intent);
    }

    /**
     * Shows an end-of-reminder toast, then stops the same RunService that startOnService starts.
     */
    private void stopOnService() {
        Intent intent = new Intent(BpApplication.getInstance(), RunService.class);
        Toast.makeText(BpApplication.getInstance(), "结束提醒", Toast.LENGTH_SHORT).show();
        BpApplication.getInstance().stopService(intent);
    }


    /**
     * Only index 3 triggers a member reload; all other indexes are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainResumeEvent(final MainResumeEvent event) {
        Log.i("devlog", "MyFragment===onMainResumeEvent: " + event.index);
        if (event.index == 3)
            homePresenter.getMemberList(BpApplication.getInstance().getLoginUserId(), this);

    }

    /**
     * Any AddBus event reloads the member list unconditionally, so the avatar and name follow
     * member additions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final AddBus event) {
        homePresenter.getMemberList(BpApplication.getInstance().getLoginUserId(), this);

    }

    /**
     * Only the first member drives the header. If its is_wglu is "1", or the list is null or
     * empty, id becomes null and photo and name become empty. That makes the avatar click open
     * AddMemberActivity without an "mId".
     */
    @Override
    public void onGetMemberList(ArrayList<MemberInfo> info) {

        if (info != null && info.size() > 0) {
            if (!info.get(0).getIs_wglu().equals("1")) {
                BpApplication.myPhoto = info.get(0).getImg();
                BpApplication.id = info.get(0).getId();
                BpApplication.name = info.get(0).getUsername();
            } else {
                BpApplication.id = null;
                BpApplication.myPhoto = "";
                BpApplication.name = "";
            }
        } else {
            BpApplication.id = null;
            BpApplication.myPhoto = "";
            BpApplication.name = "";
        }

        setImagePhoto();

    }

    /**
     * The null check returns early when the callback arrives after the views are unbound. A count
     * of 3 shows "3", while 0 or a negative count hides the badge as INVISIBLE, which keeps its
     * layout space.
     */
    @Override
    public void onGetCarsGoodsCount(int num) {
        if (tvGoodsNum == null) {
            return;
        }
        if (num > 0) {
            tvGoodsNum.setVisibility(View.VISIBLE);
            tvGoodsNum.setText(num + "");
        } else {
            tvGoodsNum.setVisibility(View.INVISIBLE);
        }
    }

    /*监护*/
    @Override
    public void getDeviceList(List<ListDeviceBean> list, String type) {
        // Other types are ignored, and Devicelist1 is replaced by the new list, even a null one.
        // The status reads on if at least one device has a time other than "0"; for example, times
        // "0" and "30" give 已开启, while all "0", an empty list or null gives 未开启.
        if (type.equals("1")) {
            this.Devicelist1 = list;
            if (list != null) {
                if (list != null && list.size() > 0) {
                    boolean bol = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getTime().equals("0")) {
                            bol = true;
                        }
                    }
                    if (bol) {
                        tv_my_monitor.setText("已开启");
                    } else {
                        tv_my_monitor.setText("未开启");
                    }
                } else {
                    tv_my_monitor.setText("未开启");
                }
            } else {
                tv_my_monitor.setText("未开启");
            }
        }
    }


}
