/*
 * Receives the NewsInfo that FindPresenter.getNewsDetail fetches; failures arrive through the
 * inherited onError.
 */
package com.dradera.bloodpressure.main.find.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.find.bean.NewsInfo;

public interface INewsDetailViewer extends BaseIViewer {
    void onGetNewsDetail(NewsInfo newsInfo);
}
