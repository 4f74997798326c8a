// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMTextMessageBody (not served here): a text body.
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
