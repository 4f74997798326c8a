// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager (not served here): the app has no
// groups, so loading them does nothing.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
