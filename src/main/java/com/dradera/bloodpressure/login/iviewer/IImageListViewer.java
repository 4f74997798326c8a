/*
 * Callbacks through which LoginPresenter delivers start-up images, version info, or a failure
 * message.
 */
package com.dradera.bloodpressure.login.iviewer;

import com.dradera.bloodpressure.login.bean.ImageListBean;
import com.dradera.bloodpressure.login.bean.VersionBean;

import java.util.List;

public interface IImageListViewer {

    void onSuccess(List<ImageListBean> datas);
    void onFial(String msg);

    void onGetVersionInfo(VersionBean versionBean);
}
