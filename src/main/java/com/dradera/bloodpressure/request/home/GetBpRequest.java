/*
 * Sends one id, keyed "id", to the path /api/test/blooddata; getUrl does not put the id into the
 * path.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetBpRequest extends BaseRequest {
    @FieldName("id")
    public String id;

    public GetBpRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/test/blooddata";
    }

}
