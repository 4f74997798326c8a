/*
 * A single data callback that receives a list of MedicalHistoryBean entries; errors arrive through
 * the inherited onError.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.MedicalHistoryBean;

import java.util.ArrayList;

public interface IMedicalhistoryViewer extends BaseIViewer{
    void onGetMedList(ArrayList<MedicalHistoryBean> medList);
}
