/*
 * Holds an id and a free-text note under their @FieldName keys, with no uid; getUrl always returns
 * /api/User/retreatorder.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ReturnGoodsRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("note")
    private String note;

    public ReturnGoodsRequest(String id, String note) {
        this.id = id;
        this.note = note;
    }

    @Override
    public String getUrl() {
        return "/api/User/retreatorder";
    }
}
