// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager (not served here): conversations and
// messages live in memory, those of the signed-in account only (log-out drops them). sendMessage stores an outgoing message; deliverMessage (stand-in only, for a run or
// test playing the other side) stores an incoming, unread one and hands it to the message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : conversations.values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id);
            conversations.put(id, c);
        }
        return c;
    }

    /** The account logged out: its conversations go with it. */
    synchronized void clear() {
        conversations.clear();
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public void sendMessage(EMMessage message) {
        message.setUnread(false);
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).add(message);
    }

    /** Stand-in only: a message arrives from the other side. */
    public void deliverMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).add(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener l : messageListeners) {
            l.onMessageReceived(messages);
        }
    }
}
