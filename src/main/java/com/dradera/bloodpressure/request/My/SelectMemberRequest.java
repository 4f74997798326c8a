/*
 * Holds uid and id in public @FieldName fields, so callers and subclasses can change them after
 * construction; getUrl returns /api/Index/details.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class SelectMemberRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("id")
    public String id;

    public SelectMemberRequest(String uid, String id) {
        this.uid = uid;
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/Index/details";
    }
}
