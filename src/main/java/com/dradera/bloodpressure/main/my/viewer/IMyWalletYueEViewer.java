/*
 * Callback that delivers the wallet balance in one YuEBean after a successful request.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.YuEBean;

public interface IMyWalletYueEViewer extends BaseIViewer {
    void getWalletYuESuccess(YuEBean yuEBean);
}
