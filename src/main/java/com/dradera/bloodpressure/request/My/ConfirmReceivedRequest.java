/*
 * Sends one order id, under the field name "id", to the collectorder path, with nothing else in
 * the request.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ConfirmReceivedRequest extends BaseRequest {
    @FieldName("id")
    private String id;

    public ConfirmReceivedRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/User/collectorder";
    }
}
