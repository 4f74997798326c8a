/*
 * Sends only the uid, keyed "uid", to the path /api/Newbang/see that getUrl returns.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class DeviceRequest extends BaseRequest {

    @Override
    public String getUrl() {
        return "/api/Newbang/see";
    }

    @FieldName("uid")
    public String uid;

    public DeviceRequest(String uid) {
        this.uid = uid;
    }
}
