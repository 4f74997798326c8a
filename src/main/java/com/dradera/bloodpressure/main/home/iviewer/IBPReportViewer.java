/*
 * BPReportPresenter.intoData passes the parsed report to this callback; request errors go to the
 * inherited onError instead.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.BPReporeBean;

public interface IBPReportViewer extends BaseIViewer{
    void onBPReportSuccess(BPReporeBean bpReporeBean);
}
