// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMMessageListener (not served here): told of new
// incoming messages by the stand-in EMChatManager.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
