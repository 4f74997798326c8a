/*
 * Sends uid and status, each under a key equal to its field name, to the path
 * /api/Index/seehistory.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ViewHistoryRRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("status")
    public String status;

    /**
     * Both values are stored as given, in the order uid then status.
     */
    public ViewHistoryRRequest(String uid, String status) {
        this.uid = uid;
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/Index/seehistory";
    }
}
