// Stand-in for EaseUI's com.hyphenate.easeui.domain.EaseUser (Hyphenate EaseUI, not served here): a chat user.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
