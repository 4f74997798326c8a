/*
 * Callback that delivers the member list as an ArrayList of MyMemberBean after a successful
 * request.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.MyMemberBean;

import java.util.ArrayList;

public interface IMyMemberViewer extends BaseIViewer{
    void onMySuccess(ArrayList<MyMemberBean> list);
}
