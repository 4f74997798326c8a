/*
 * Sends one id, tagged id, to the shop index path; the field is public and can be reassigned after
 * construction.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetGoodsAsTypeRequest extends BaseRequest {

    @FieldName("id")
    public String id ;


    public GetGoodsAsTypeRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/index";
    }
}
