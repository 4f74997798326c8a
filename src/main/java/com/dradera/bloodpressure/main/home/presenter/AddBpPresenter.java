/*
 * Saves one blood pressure reading. setBp builds an AddBpRequest from the user id and reading
 * strings, sends it through the inherited requestManager expecting a String body, and reports back
 * to the viewer through the listener. Transport errors and non-200 codes both end in onError.
 */
package com.dradera.bloodpressure.main.home.presenter;

import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.main.home.iviewer.IAddBpViewer;
import com.dradera.bloodpressure.request.home.AddBpRequest;

public class AddBpPresenter extends BasePresenter {
    public void setBp(final IAddBpViewer iAddBpViewer, String uid, String high_press,String low_press, String heart_rate,String pjdmy) {
        AddBpRequest bpRequest = new AddBpRequest(uid,high_press,low_press,heart_rate,pjdmy);

        requestManager.sendRequest(bpRequest, String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                iAddBpViewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // A transport that succeeds but returns code 500, for example, still goes to
                // onError with the server message; only a code of exactly 200 calls onAddBp.
                if (200==response.getCode()){
                    iAddBpViewer.onAddBp(response.getMsg());
                }else {
                    iAddBpViewer.onError(response.getMsg());
                }
            }
        });
    }

}
