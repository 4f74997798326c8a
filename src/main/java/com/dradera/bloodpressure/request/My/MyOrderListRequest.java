package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * status is the tab: "1" unpaid, "3" to receive, "4" to rate, "5" returns and exchanges.
 */
public class MyOrderListRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("status")
    private String status;

    public MyOrderListRequest(String uid, String status) {
        this.uid = uid;
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/User/myorder";
    }
}
