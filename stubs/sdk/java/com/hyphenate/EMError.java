// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMError (not served here): the error codes the
// stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
