/*
 * Carries an id and a status, each under a @FieldName key of the same name, to the path
 * /api/Newjie/delhistory.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class DeleteViewHistoryRRequest extends BaseRequest {
    @FieldName("id")
    public String id;
    @FieldName("status")
    public String status;

    /**
     * Both values are stored unchecked, in the order id then status.
     */
    public DeleteViewHistoryRRequest(String id, String status) {
        this.id = id;
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/Newjie/delhistory";
    }
}
