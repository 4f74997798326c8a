/*
 * Receives the NewsInfo list that FindPresenter.getNewsList fetches; failures arrive through the
 * inherited onError.
 */
package com.dradera.bloodpressure.main.find.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.find.bean.NewsInfo;

import java.util.List;

public interface INewsListViewer extends BaseIViewer {
    void onGetNewsList(List<NewsInfo> list);
}
