/*
 * Sends a single uid, kept in a private field that only the constructor sets, to the shopaddress
 * path under /api/Shop.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetAddressListRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;

    public GetAddressListRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/shopaddress?";
    }
}
