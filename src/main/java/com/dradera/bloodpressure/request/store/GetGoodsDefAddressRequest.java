/*
 * Sends an id and a uid to the ordertrue path; both are private and set once by the constructor,
 * with id passed before uid.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetGoodsDefAddressRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("uid")
    private String uid;

    public GetGoodsDefAddressRequest(String id, String uid) {
        this.id = id;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/ordertrue?";
    }
}
