/*
 * Receives QQ or WeChat login results; LoginPresenter passes null here when the account is not
 * bound.
 */
package com.dradera.bloodpressure.login.iviewer;

import com.dradera.bloodpressure.login.bean.QQWXLoginBean;

public interface IQQWXLoginViewer {

    void onSuccessQQ(QQWXLoginBean loginBean);
    void onSuccessWX(QQWXLoginBean loginBean);
    void onFail(String msg);
}
