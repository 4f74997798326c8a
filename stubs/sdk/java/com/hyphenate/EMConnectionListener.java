// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMConnectionListener (not served here): told when the
// connection ends, e.g. with EMError.USER_LOGIN_ANOTHER_DEVICE when the account signs in elsewhere.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
