/*
 * Holds uid, dev_id, time and type as String fields keyed by their own names, for the path
 * /api/home/save_time.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class XYDynamRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("dev_id")
    public String dev_id;
    @FieldName("time")
    public String time;
    @FieldName("type")
    public String type;

    @Override
    public String getUrl() {
        return "/api/home/save_time";
    }

    /**
     * time is kept as the caller's String with no format check. All four parameters share a type,
     * so their order must match uid, dev_id, time, type.
     */
    public XYDynamRequest(String uid, String dev_id, String time, String type) {
        this.uid = uid;
        this.dev_id = dev_id;
        this.time = time;
        this.type = type;
    }
}
