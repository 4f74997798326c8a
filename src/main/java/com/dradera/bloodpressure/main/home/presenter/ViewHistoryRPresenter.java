/*
 * Covers the history list, deletion of a history entry, and loading of ECG HTML content, each
 * through the inherited requestManager. None of the success handlers checks a status code:
 * whatever onRequestSuccessful delivers goes straight to the viewer. Failures surface only through
 * onRequestError, which forwards the response's msg.
 */
package com.dradera.bloodpressure.main.home.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.main.home.bean.EcgHtmlBean;
import com.dradera.bloodpressure.main.home.bean.ViewHistoryRBean;
import com.dradera.bloodpressure.main.home.iviewer.IEcgHtmlViewer;
import com.dradera.bloodpressure.main.home.iviewer.IViewHistoryRViewer;
import com.dradera.bloodpressure.request.home.DeleteViewHistoryRRequest;
import com.dradera.bloodpressure.request.home.GetEcgHtmlRequest;
import com.dradera.bloodpressure.request.home.ViewHistoryRRequest;

import java.util.ArrayList;

public class ViewHistoryRPresenter extends BasePresenter {

    /**
     * Builds a new presenter on every call rather than returning a shared instance.
     */
    public static ViewHistoryRPresenter getInstance(){
        return new ViewHistoryRPresenter();
    }


    public void getViewHistoryRData(final IViewHistoryRViewer viewer, String uid, String status) {
        requestManager.sendRequest(new ViewHistoryRRequest(uid,status), ViewHistoryRBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                 viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // MedicalHistoryPresenter uses the same pattern: the parse class is
                // ViewHistoryRBean, but the content is cast to a raw ArrayList, so it must arrive
                // as a list.
                viewer.getOnViewHistoryRList((ArrayList)response.getContent());
            }
        });
    }

    public void deleteViewHistoryR(String id, String status, final IViewHistoryRViewer viewer) {
        requestManager.sendRequest(new DeleteViewHistoryRRequest(id, status), String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The deletion counts as successful on any reply the listener treats as
                // successful, and the viewer gets only the server msg.
                viewer.deleteSuccess(response.getMsg());
            }
        });
    }

    public void getECGHtml(String id, final IEcgHtmlViewer viewer) {
        requestManager.sendRequest(new GetEcgHtmlRequest(id), EcgHtmlBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onFail(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The parsed EcgHtmlBean is passed without a null or code check.
                viewer.onSuccess((EcgHtmlBean) response.getContent());
            }
        });
    }
}
