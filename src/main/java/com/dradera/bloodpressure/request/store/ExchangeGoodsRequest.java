/*
 * Sends an id with a note string to the retreathuan path under /api/User; id comes first in the
 * constructor, and both fields are public.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ExchangeGoodsRequest extends BaseRequest {
    @FieldName("id")
    public String id ;
    @FieldName("note")
    public String note ;

    public ExchangeGoodsRequest(String id, String note) {
        this.id = id;
        this.note = note;
    }

    @Override
    public String getUrl() {
        return "/api/User/retreathuan";
    }
}
