// Stand-in for EaseUI's com.hyphenate.easeui.EaseConstant (Hyphenate EaseUI, not served here): the argument
// key of the chat screen's other side.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
}
