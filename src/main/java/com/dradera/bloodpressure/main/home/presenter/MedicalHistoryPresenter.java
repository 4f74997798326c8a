/*
 * Fetches the medical-history list with a request that takes no arguments. Any successful reply
 * passes its content straight to the viewer as a raw ArrayList, with no status-code check.
 */
package com.dradera.bloodpressure.main.home.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.main.home.bean.MedicalHistoryBean;
import com.dradera.bloodpressure.main.home.iviewer.IMedicalhistoryViewer;
import com.dradera.bloodpressure.request.home.GetMedicalhistoryRequest;

import java.util.ArrayList;

public class MedicalHistoryPresenter extends BasePresenter {

    public void getMedHis(final IMedicalhistoryViewer viewer){
        requestManager.sendRequest(new GetMedicalhistoryRequest(), MedicalHistoryBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                viewer.onError(response.getMsg());
            }
            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The content is cast without a check, so if it is not a list this throws
                // ClassCastException; null content passes through as null.
                viewer.onGetMedList((ArrayList) response.getContent());
            }
        });
    }

}
