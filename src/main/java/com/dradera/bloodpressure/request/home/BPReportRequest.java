/*
 * Sends a single id field, keyed "id", to the path /api/Index/seedetails; the constructor is the
 * only place it is set.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class BPReportRequest extends BaseRequest {
    @FieldName("id")
    public String id;

    public BPReportRequest(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/Index/seedetails";
    }
}
