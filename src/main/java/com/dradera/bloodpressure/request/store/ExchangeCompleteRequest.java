/*
 * Sends an id and a wuliu string to the overhuan path; both fields are public, so callers can also
 * change them after construction.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ExchangeCompleteRequest extends BaseRequest {

    @FieldName("id")
    public String id ;
    @FieldName("wuliu")
    public String wuliu ;

    public ExchangeCompleteRequest(String id, String wuliu) {
        this.id = id;
        this.wuliu = wuliu;
    }

    @Override
    public String getUrl() {
        return "/api/User/overhuan";
    }
}
