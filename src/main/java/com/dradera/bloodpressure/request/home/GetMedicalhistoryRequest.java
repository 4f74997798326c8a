/*
 * Names the path /api/index/medicalhistory and declares no fields, so the request carries no
 * @FieldName values of its own.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;

public class GetMedicalhistoryRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "/api/index/medicalhistory";
    }


    public GetMedicalhistoryRequest() {

    }
}
