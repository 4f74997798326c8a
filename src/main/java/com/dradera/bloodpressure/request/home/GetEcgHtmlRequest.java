/*
 * Holds one id field keyed "id" for the path /api/test/heartdataai; getUrl returns a fixed path
 * and builds no query string.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetEcgHtmlRequest extends BaseRequest {
    @FieldName("id")
    public String id;

    public GetEcgHtmlRequest(String id) {
        this.id = id;
    }
    @Override
    public String getUrl() {
        return "/api/test/heartdataai";
    }
}
