/*
 * Sends one uid to the incar path, the same key that the add and delete cart requests pair with a
 * goodsid.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetShopCartInfoRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;

    public GetShopCartInfoRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/incar?";
    }
}
