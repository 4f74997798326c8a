/*
 * Receives the fetched list of ViewHistoryRBean entries, and a message after a delete succeeds;
 * failures go through the inherited onError.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.ViewHistoryRBean;

import java.util.ArrayList;

public interface IViewHistoryRViewer extends BaseIViewer {
    void getOnViewHistoryRList(ArrayList<ViewHistoryRBean> viewHistoryRBeans);
    void deleteSuccess(String msg);
}
