// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMMessage (not served here): a text message with
// string and JSON attributes. createTxtReceiveMessage is stand-in only (the other side's message, for
// EMChatManager.deliverMessage).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong IDS = new AtomicLong();

    private final String msgId = String.valueOf(IDS.incrementAndGet());
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private final EMTextMessageBody body;
    private final Direct direct;
    private final String from;
    private final String to;
    private volatile boolean unread;

    private EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, EMClient.getInstance().getCurrentUser(), username, content);
    }

    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(Direct.RECEIVE, from, EMClient.getInstance().getCurrentUser(), content);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    /**
     * getBody here returns EMTextMessageBody directly, whereas the SDK returns the general
     * EMMessageBody, which callers cast to the text body.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Only String and JSONObject values can be set in this stub; the SDK also has int, long,
     * boolean and JSONArray overloads.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return v.toString();
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        try {
            return new JSONObject(v.toString());
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON object");
        }
    }
}
