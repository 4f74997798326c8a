// Stand-in for EaseUI's com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter (Hyphenate EaseUI, not
// served here): makes the row for a message type, fills it, and hears taps on it.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {
    private Context context;
    private EaseChatRow chatRow;
    private EMMessage message;

    public EaseChatRow createChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        this.context = cxt;
        chatRow = onCreateChatRow(cxt, message, position, adapter);
        // Taps anywhere on the row reach onBubbleClick here; the library wires this to the row's
        // bubble view.
        chatRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick(EaseChatRowPresenter.this.message);
            }
        });
        return chatRow;
    }

    public void setup(EMMessage message, int position) {
        this.message = message;
        chatRow.setUpView(message, position);
    }

    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);

    public void onBubbleClick(EMMessage message) {
    }

    protected Context getContext() {
        return context;
    }
}
