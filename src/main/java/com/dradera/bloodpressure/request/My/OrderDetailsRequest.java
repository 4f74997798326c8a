/*
 * Holds an id and the uid under their @FieldName keys; the constructor takes id first, then uid,
 * and getUrl returns /api/User/orderdetails.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class OrderDetailsRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("uid")
    private String uid;

    public OrderDetailsRequest(String id, String uid) {
        this.id = id;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/User/orderdetails";
    }
}
