/*
 * Carries dev_id and value as String fields with matching @FieldName keys to the path
 * /api/home/blooddemo_app.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class XDBluetoothRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "/api/home/blooddemo_app";
    }

    @FieldName("dev_id")
    public String dev_id;
    @FieldName("value")
    public String value;

    /**
     * value is stored as the caller's String, with no parsing or checks.
     */
    public XDBluetoothRequest(String dev_id, String value) {
        this.dev_id = dev_id;
        this.value = value;
    }
}
