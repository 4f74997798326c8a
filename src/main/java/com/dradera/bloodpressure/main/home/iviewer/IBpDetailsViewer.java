/*
 * On success a details request delivers the parsed BpDetailsBean, and on failure it delivers a
 * message; the inherited onError is also available.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.BpDetailsBean;

public interface IBpDetailsViewer extends BaseIViewer {
    void onBpDetailsSuccess(BpDetailsBean bpDetailsBean);

    void onBpDetailsFail(String msg);
}
