/*
 * Implements EMMessageListener with an empty onMessageReceived; users override only the callbacks
 * they need.
 */
package com.dradera.bloodpressure.widget;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 环信消息监听的空实现，使用处只覆盖关心的回调
 */
public class SimpleEMMessageListener implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }
}
