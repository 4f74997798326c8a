/*
 * Receives QQ or WeChat bind results: a user id or a failure message.
 */
package com.dradera.bloodpressure.login.iviewer;

public interface IQQWXBindViewer {
    void onSuccessQQ(String userId);
    void onSuccessWX(String userId);
    void onFail(String msg);
}
