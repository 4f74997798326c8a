/*
 * Sends an id together with a uid to the shopdeladdress path; the constructor takes id first, then
 * uid, and both fields are private.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class DeleteAddressRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("uid")
    private String uid;

    public DeleteAddressRequest(String id, String uid) {
        this.id = id;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/shopdeladdress?";
    }
}
