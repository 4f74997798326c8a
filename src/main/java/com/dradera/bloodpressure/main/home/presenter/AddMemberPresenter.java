/*
 * Creates, loads and updates member records for an IAddMemberViewer. Each method builds one
 * request object and hands it to the inherited requestManager along with the class the response
 * body should be parsed into. An anonymous listener then relays the outcome: any request error
 * goes to onError with the response message, and success calls the callback for that method.
 * addMember reads the owner id from BpApplication at call time, while saveUpdate takes it from its
 * caller. No success path checks the response code, so whatever the manager reports as successful
 * reaches the viewer.
 */
package com.dradera.bloodpressure.main.home.presenter;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.base.BasePresenter;
import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.BaseResponse;
import com.dradera.bloodpressure.base.net.OnRequestListener;
import com.dradera.bloodpressure.main.home.iviewer.IAddMemberViewer;
import com.dradera.bloodpressure.main.my.bean.OneMemberBean;
import com.dradera.bloodpressure.request.My.SelectMemberRequest;
import com.dradera.bloodpressure.request.My.SelectMyRequest;
import com.dradera.bloodpressure.request.My.UpdateCardRequest;
import com.dradera.bloodpressure.request.home.AddMemberRequest;

public class AddMemberPresenter extends BasePresenter {

    /**
     * The owning user id is read from BpApplication.getLoginUserId when the call runs, not passed in.
     * The remaining fourteen strings are forwarded by position, so a swapped pair still compiles;
     * keep this order in step with AddMemberRequest.
     */
    public void addMember(final IAddMemberViewer iAddMemberViewer, String userimage, String username, String tel, String sex,String age,String height,String weight,String province,String city,String county,String disease,String smoke,String wine,String other_disease) {
        AddMemberRequest addMemberRequest = new AddMemberRequest(
                BpApplication.getInstance().getLoginUserId(),
                userimage,
                username,
                tel,
                sex,
                age,
                height,
                weight,
                province,
                city,
                county,
                disease,
                smoke,
                wine,
                other_disease);

        requestManager.sendRequest(addMemberRequest, String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                iAddMemberViewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // The body was requested as String.class, but only the response message is
                // forwarded and the content is ignored.
                iAddMemberViewer.onAddMember(response.getMsg());
            }
        });
    }

    /**
     * Both ids go into SelectMemberRequest in this order, and the body is parsed as OneMemberBean.
     */
    public void selectMember(final IAddMemberViewer iAddMemberViewer,String memberUserId,String lindedmember) {
        SelectMemberRequest selectMemberRequest = new SelectMemberRequest(memberUserId,lindedmember);
        requestManager.sendRequest(selectMemberRequest, OneMemberBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                iAddMemberViewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // This cast matches the OneMemberBean.class given to sendRequest. Null content
                // reaches the viewer as null, while content of any other type throws
                // ClassCastException here.
                iAddMemberViewer.onSelectMember((OneMemberBean) response.getContent());
            }
        });
    }

    /**
     * Same flow as selectMember but with SelectMyRequest. Both methods end in onSelectMember, so
     * the viewer cannot tell from the callback which request answered.
     */
    public void selectMy(final IAddMemberViewer iAddMemberViewer,String memberUserId,String lindedmember) {
        SelectMyRequest selectMyRequest = new SelectMyRequest(memberUserId,lindedmember);
        requestManager.sendRequest(selectMyRequest, OneMemberBean.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                iAddMemberViewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                iAddMemberViewer.onSelectMember((OneMemberBean) response.getContent());
            }
        });
    }

    /**
     * Unlike addMember, the caller supplies the owner uid, followed by the record id. Sixteen
     * strings go to UpdateCardRequest by position, so their order must match its constructor.
     */
    public void saveUpdate(final IAddMemberViewer iAddMemberViewer,String uid,String id, String userimage, String username, String tel, String sex, String age, String height, String  weight,
                            String  province, String  city, String  county, String  disease, String  smoke, String wine, String other_disease) {
        UpdateCardRequest updateCardRequest = new UpdateCardRequest(uid,
                id,
                userimage,
                username,
                tel,
                sex,
                age,
                height,
                weight,
                province,
                city,
                county,
                disease,
                smoke,
                wine,
                other_disease);
        requestManager.sendRequest(updateCardRequest, String.class, new OnRequestListener() {
            @Override
            public void onRequestError(BaseRequest request, BaseResponse response) {
                iAddMemberViewer.onError(response.getMsg());
            }

            @Override
            public void onRequestSuccessful(BaseRequest request, BaseResponse response) {
                // Only the message is forwarded; no updated record is passed back to the viewer.
                iAddMemberViewer.onUpdateSuccess(response.getMsg());
            }
        });
    }
}
