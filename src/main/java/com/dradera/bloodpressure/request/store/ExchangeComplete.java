/*
 * Sends only an id, tagged id, to huanover; ExchangeCompleteRequest adds a wuliu value and targets
 * overhuan instead.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class ExchangeComplete extends BaseRequest {

    @FieldName("id")
    public String id ;


    public ExchangeComplete(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/User/huanover";
    }
}
