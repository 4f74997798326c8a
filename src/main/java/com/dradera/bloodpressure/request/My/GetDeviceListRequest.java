/*
 * Asks for a device list: uid, type and family_id are stored unchanged under their @FieldName
 * keys, and getUrl always returns /api/home/equipment_list.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * type "1" BP, "2" ECG; family_id (may be "") marks the devices bound to that member.
 */
public class GetDeviceListRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("type")
    private String type;
    @FieldName("family_id")
    private String family_id;

    /**
     * family_id is kept as given, so an empty string stays empty rather than becoming null.
     */
    public GetDeviceListRequest(String uid, String type, String family_id) {
        this.uid = uid;
        this.type = type;
        this.family_id = family_id;
    }

    @Override
    public String getUrl() {
        return "/api/home/equipment_list";
    }
}
