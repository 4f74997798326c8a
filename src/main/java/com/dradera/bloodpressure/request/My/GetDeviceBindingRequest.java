/*
 * Carries one device-binding change: uid, id, family_id and status are stored as given under their
 * @FieldName keys, and getUrl always returns /api/home/associated.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * status "1" binds the device to the member family_id, "0" unbinds it.
 */
public class GetDeviceBindingRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("id")
    private String id;
    @FieldName("family_id")
    private String family_id;
    @FieldName("status")
    private String status;

    /**
     * No value is checked here, so a status other than "1" or "0" is passed on unchanged.
     */
    public GetDeviceBindingRequest(String uid, String id, String family_id, String status) {
        this.uid = uid;
        this.id = id;
        this.family_id = family_id;
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/home/associated";
    }
}
