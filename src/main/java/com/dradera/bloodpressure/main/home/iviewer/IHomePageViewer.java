/*
 * Three data callbacks: one for a DeviceInfoBean, one for the member list as an ArrayList of
 * MemberInfo, and one for a DeviceListInfo. Errors arrive through the onError inherited from
 * BaseIViewer.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.home.bean.DeviceInfoBean;
import com.dradera.bloodpressure.main.home.bean.DeviceListInfo;
import com.dradera.bloodpressure.main.home.bean.MemberInfo;

import java.util.ArrayList;

public interface IHomePageViewer extends BaseIViewer{
    void onDeviceSuccess(DeviceInfoBean deviceInfoBean);
    void onGetMemberList(ArrayList<MemberInfo> memberInfos);
    void onHomeDeviceList(DeviceListInfo deviceList);
}
