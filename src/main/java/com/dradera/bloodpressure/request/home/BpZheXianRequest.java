/*
 * Bundles uid, id and type as String fields with matching @FieldName keys for the path
 * /api/index/seeblooddetails.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class BpZheXianRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("id")
    public String id;
    @FieldName("type")
    public String type;

    /**
     * All three parameters are Strings, so argument order alone decides which key each value lands
     * under.
     */
    public BpZheXianRequest(String uid, String id, String type) {
        this.uid = uid;
        this.id = id;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/index/seeblooddetails";
    }
}
