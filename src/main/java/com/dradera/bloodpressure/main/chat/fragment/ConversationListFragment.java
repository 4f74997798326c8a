/*
 * Replaces the click handler on the EaseUI conversation list once the base class has set up its
 * views in onActivityCreated.
 */
package com.dradera.bloodpressure.main.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradera.bloodpressure.main.chat.utils.ChatUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * 客服会话列表：点开一个会话即进入聊天（消息随之已读），并清掉“我的”页的未读红点
 */
public class ConversationListFragment extends EaseConversationListFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Cleared before the chat opens, so the dot is already off by the time the user
                // returns; the next received message sets it again through the listener in
                // ChatUtils.
                ChatUtils.dotShow = false;
                ChatUtils.gotoChatActivity(getActivity(), conversation.conversationId());
            }
        });
    }
}
