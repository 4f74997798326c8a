/*
 * Shows the IM conversation list by placing a ConversationListFragment into container_list of
 * activity_chatlist.
 */
package com.dradera.bloodpressure.main.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.main.chat.fragment.ConversationListFragment;

public class ChatListActivity extends EaseBaseActivity {
    /**
     * Set only when onCreate creates the fragment; after a recreation it stays null while the
     * restored fragment is shown.
     */
    private EaseConversationListFragment chatListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);

        // The list fragment is added on the first onCreate only; a recreated activity gets back
        // the one it had.
        if (savedInstanceState == null) {
            chatListFragment=new ConversationListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container_list,chatListFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
