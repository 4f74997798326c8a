/*
 * Wraps the Hyphenate EMClient for IM login, logout and opening a chat, and keeps the shared
 * static dotShow flag. The static block adds a message listener that sets dotShow. The single
 * instance's constructor adds a connection listener that posts a conflict MainsEvent when the
 * server reports a login on another device. Static initialisers run in text order, so both
 * listeners are registered once, when the class is first loaded, with the message listener first.
 */
package com.dradera.bloodpressure.main.chat.utils;

import android.app.Activity;
import android.content.Intent;

import com.dradera.bloodpressure.constant.UrlConfig;
import com.dradera.bloodpressure.main.home.bean.MainsEvent;
import com.dradera.bloodpressure.main.chat.activity.ChatActivity;
import com.dradera.bloodpressure.main.store.bean.GoodsDetailInfo;
import com.dradera.bloodpressure.widget.SimpleEMMessageListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 环信 IM 的封装：登录（账号 "im"+用户 id）、退出、打开与客服的会话
 */
public class ChatUtils {

    /**
     * The same value is used for every account; only the account name built in inItLoginIM changes
     * from user to user.
     */
    private static final String IM_PASSWORD = "123456";

    /** 我的页面的未读客服消息红点 */
    public static boolean dotShow = false;

    static {
        // 收到客服消息时点亮红点
        EMClient.getInstance().chatManager().addMessageListener(new SimpleEMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Set for any received batch, whatever its sender or size; logout and a click in
                // ConversationListFragment clear it.
                dotShow = true;
            }
        });
    }

    private static final ChatUtils instance = new ChatUtils();

    /** 账号在其他设备登录时通知 MainActivity 强制重新登录 */
    private ChatUtils() {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                // Any other disconnect code is ignored here, so a plain network drop posts
                // nothing.
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    EventBus.getDefault().post(new MainsEvent("conflict"));
                }
            }
        });
    }

    public static ChatUtils getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        // Cleared before the logout call, so the next account to log in does not inherit the dot.
        dotShow = false;
        EMClient.getInstance().logout(unbindToken, callBack);
    }

    public static void inItLoginIM(String userId, EMCallBack callBack) {
        // The IM account name is the app user id with "im" in front, so user id 42 logs in as
        // im42; success or failure comes back through callBack.
        EMClient.getInstance().login("im" + userId, IM_PASSWORD, callBack);
    }

    /** 打开与 imUser 的会话 */
    public static void gotoChatActivity(Activity activity, String imUser) {
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra(EaseConstant.EXTRA_USER_ID, imUser));
    }

    /** 先向客服发出商品卡片，再打开会话 */
    public static void gotoChatActivity(Activity activity, String imUser, GoodsDetailInfo goods) {
        // With null goods, no card is sent and this only opens the chat.
        if (goods != null) {
            EMMessage message = EMMessage.createTxtSendMessage("[商品]" + goods.getName(), imUser);
            try {
                JSONObject order = new JSONObject();
                order.put("price", goods.getMoney());
                order.put("desc", goods.getName());
                order.put("img_url", goods.getGoodimage());
                order.put("item_url", UrlConfig.HtmlUrl + "/goods/?id=" + goods.getId());
                order.put("sale_count", goods.getSales());
                // The card is nested as {"order": {...}} under msgtype; the row provider in
                // ChatActivity tests only that msgtype exists.
                message.setAttribute("msgtype", new JSONObject().put("order", order));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set outside the try, so goods_id is attached even when building the card failed.
            message.setAttribute("goods_id", goods.getId());
            // No callback is passed, and the chat opens on the next line without waiting for the
            // send to finish.
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        gotoChatActivity(activity, imUser);
    }
}
