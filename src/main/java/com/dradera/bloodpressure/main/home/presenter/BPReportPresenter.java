/*
 * Loads one report by event id. intoData sends a BPReportRequest through the inherited
 * requestManager, asking for a BPReporeBean body, and hands either the parsed bean or the error
 * message to the viewer.
 */
package com.dradera.bloodpressure.main.home.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.main.home.bean.BPReporeBean;
import com.dradera.bloodpressure.main.home.iviewer.IBPReportViewer;
import com.dradera.bloodpressure.request.home.BPReportRequest;

public class BPReportPresenter extends BasePresenter {
    public void intoData(final IBPReportViewer viewer, String eventId) {
        BPReportRequest bpReportRequest = new BPReportRequest(eventId);
        requestManager.sendRequest(bpReportRequest, BPReporeBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The response code is not checked here: whatever counts as success is cast to
                // BPReporeBean, and null content reaches the viewer unchanged.
                viewer.onBPReportSuccess((BPReporeBean) response.getContent());
            }
        });
    }

}
