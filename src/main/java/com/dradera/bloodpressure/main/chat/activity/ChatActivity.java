/*
 * Hosts the Hyphenate EaseUI chat fragment for one conversation and plugs in a row provider that
 * draws messages carrying a msgtype JSON attribute with ChatRowGoodsInfoPresenter. The intent
 * extras are handed to the fragment unchanged as its arguments, so the peer id that ChatUtils puts
 * under EaseConstant.EXTRA_USER_ID reaches it. On destroy it posts FinishChatEvent on the default
 * EventBus.
 */
package com.dradera.bloodpressure.main.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.chat.utils.ChatRowGoodsInfoPresenter;
import com.dradera.bloodpressure.main.store.bean.FinishChatEvent;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

/**
 * 与客服聊天：带 "msgtype" 的消息显示为商品卡片；关闭时通知商城页重新检查未读
 */
public class ChatActivity extends EaseBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);
        // On a fresh start a new fragment is built; after recreation the fragment the manager
        // restored in container_list is looked up instead, and the lines below apply to whichever
        // one this is.
        EaseChatFragment chatFragment = savedInstanceState == null ? new EaseChatFragment()
                : (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container_list);
        chatFragment.setArguments(getIntent().getExtras());
        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return new GoodsRowProvider();
            }
        });
        // Only a fresh start adds the fragment; adding it again after recreation would put a
        // second copy into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_list, chatFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new FinishChatEvent());
    }

    /**
     * Reports one custom row type; getCustomChatRowType then picks 1 for goods messages and 0 for
     * everything else.
     */
    private static class GoodsRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 1;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            try {
                // The returned JSON is thrown away and only the exception matters. A card sent by
                // ChatUtils carries msgtype and gets 1; a plain text reply has no such attribute,
                // so the lookup throws and it gets 0.
                message.getJSONObjectAttribute("msgtype");
                return 1;
            } catch (HyphenateException e) {
                return 0;
            }
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Hands back a goods presenter for every message it is asked about; the type value is
            // not checked again here.
            return new ChatRowGoodsInfoPresenter();
        }
    }
}
