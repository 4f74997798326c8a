/*
 * Extends BaseIViewer with the callback for the SMS code result.
 */
package com.dradera.bloodpressure.login.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IMsgCodeViewer extends BaseIViewer {
    void onGetMsgCode(String msgCode);
}
