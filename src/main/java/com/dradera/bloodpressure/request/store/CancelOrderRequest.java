/*
 * Sends one id, tagged id, to the delorder path under /api/User rather than /api/Shop, unlike most
 * store requests.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class CancelOrderRequest extends BaseRequest{
    @FieldName("id")
    private String id;

    public CancelOrderRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/User/delorder?";
    }
}
