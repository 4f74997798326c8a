/*
 * Carries uid and id under @FieldName keys of the same names to the path
 * /api/home/delete_equipment.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class NewDeviceDelRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("id")
    public  String id;

    @Override
    public String getUrl() {
        return "/api/home/delete_equipment";
    }

    /**
     * Both parameters are Strings in the order uid then id, so swapping them still compiles.
     */
    public NewDeviceDelRequest(String uid, String id) {
        this.uid = uid;
        this.id = id;
    }
}
