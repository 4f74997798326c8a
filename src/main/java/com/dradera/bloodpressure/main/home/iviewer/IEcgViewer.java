/*
 * ECG callbacks for a fetched GetEcgBean, an add-confirmation message, and a Bluetooth success or
 * failure message. Only the Bluetooth step has its own failure callback.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.GetEcgBean;

public interface IEcgViewer extends BaseIViewer {
    void onSeccessGetEcg(GetEcgBean getEcgBean);

    void onSeccessAddEcg(String msg);

    void onSeccessBluetooth(String msg);

    void onFailBluetooth(String msg);

}
