/*
 * Two pairs of callbacks, one for fetching a GetBpBean reading and one for a Bluetooth step; each
 * pair takes either the result or a failure message.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.GetBpBean;

public interface IBpViewer extends BaseIViewer{
    void onSeccessBp(GetBpBean bpBean);

    void onFailBp(String msg);

    void onSeccessBluetooth(String msg);

    void onFailBluetooth(String msg);
}
