/*
 * Sends a new name: uid, id and name are stored under their @FieldName keys, and getUrl always
 * returns /api/home/equipment_name.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetDeviceNameRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("id")
    private String id;
    @FieldName("name")
    private String name;

    public GetDeviceNameRequest(String uid, String id, String name) {
        this.uid = uid;
        this.id = id;
        this.name = name;
    }

    @Override
    public String getUrl() {
        return "/api/home/equipment_name";
    }
}
