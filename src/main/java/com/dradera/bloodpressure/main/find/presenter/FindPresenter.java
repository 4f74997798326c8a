/*
 * Fetches news for the find screens through the requestManager inherited from BasePresenter,
 * passing NewsInfo as the response type for both requests. Each method hands the typed content to
 * the viewer it was given, and on error passes the response message to that viewer's onError.
 */
package com.dradera.bloodpressure.main.find.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.base.net.SimpleRequest;
import com.dradera.bloodpressure.main.find.bean.NewsInfo;
import com.dradera.bloodpressure.main.find.iviewer.INewsDetailViewer;
import com.dradera.bloodpressure.main.find.iviewer.INewsListViewer;

import java.util.ArrayList;

public class FindPresenter extends BasePresenter {

    public void getNewsList(INewsListViewer viewer) {
        requestManager.sendRequest(new SimpleRequest("/api/find/listfind"), NewsInfo.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The same NewsInfo class is passed for both requests, but here the content is
                // cast to an ArrayList, while getNewsDetail casts it to a single NewsInfo.
                ArrayList<NewsInfo> list =
                        (ArrayList<NewsInfo>) response.getContent();
                viewer.onGetNewsList(list);
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }

    public void getNewsDetail(String newsId, INewsDetailViewer viewer) {
        // The newsId is appended to the path as given, so a null id becomes the text "null" in the
        // URL.
        requestManager.sendRequest(new SimpleRequest("/api/find/detail/id/" + newsId), NewsInfo.class, new OnRequestListener() {
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                NewsInfo newsInfo =
                        (NewsInfo) response.getContent();
                viewer.onGetNewsDetail(newsInfo);
            }

            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
        });
    }
}
