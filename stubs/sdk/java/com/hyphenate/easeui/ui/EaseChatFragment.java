// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseChatFragment (Hyphenate EaseUI, not served here): the chat
// with one user (argument EaseConstant.EXTRA_USER_ID). It lists the conversation's messages oldest first
// (android.R.id.list), each as a text line, or as the row of the presenter that the helper's custom row
// provider gives for it; an input box (android.R.id.edit) and a send button (android.R.id.button1) send a
// text message. The messages shown are marked read; an incoming message refreshes it while it is visible.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    public interface EaseChatFragmentHelper {
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected EMConversation conversation;
    private EaseChatFragmentHelper chatFragmentHelper;
    private LinearLayout messageList;
    private EditText inputView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a one-to-one chat is opened: the chat type argument that the library also reads is
        // ignored, and the conversation is always made as Chat.
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.Chat, true);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        messageList = new LinearLayout(getContext());
        messageList.setId(android.R.id.list);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        inputView = new EditText(getContext());
        inputView.setId(android.R.id.edit);
        bar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
                    inputView.setText("");
                    refresh();
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Any incoming message triggers a full refresh, even one for another conversation; the
        // library's fragment reacts only to messages of the conversation it shows.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    refresh();
                }
            }
        });
    }

    protected void refresh() {
        conversation.markAllMessagesAsRead();
        EaseCustomChatRowProvider provider = chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider();
        messageList.removeAllViews();
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = 0; i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            EaseChatRowPresenter presenter = provider != null && provider.getCustomChatRowType(message) > 0
                    ? provider.getCustomChatRow(message, i, null) : null;
            if (presenter != null) {
                messageList.addView(presenter.createChatRow(getContext(), message, i, null));
                presenter.setup(message, i);
            } else {
                TextView row = new TextView(getContext());
                row.setText(message.getBody().getMessage());
                row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
                messageList.addView(row);
            }
        }
    }
}
