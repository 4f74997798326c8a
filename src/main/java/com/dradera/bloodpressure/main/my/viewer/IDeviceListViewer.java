/*
 * Callbacks for loading the device list along with a result text, and for the result texts of
 * naming and binding a device.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.ListDeviceBean;

import java.util.List;

public interface IDeviceListViewer extends BaseIViewer {
    void getDeviceList(List<ListDeviceBean> mlist,String result);

    void onnameSuccess(String result);

    void onBindingSuccess(String result);
}
