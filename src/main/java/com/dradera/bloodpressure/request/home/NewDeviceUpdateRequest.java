/*
 * Holds uid, type, ecg, imei and id as String fields with matching keys for the path
 * /api/home/bang, set only through the constructor.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class NewDeviceUpdateRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;// userID
    @FieldName("type")
    public String type;
    @FieldName("ecg")
    public String ecg;
    @FieldName("imei")
    public String imei;
    @FieldName("id")
    public String id;

    @Override
    public String getUrl() {
        return "/api/home/bang";
    }

    /**
     * Takes five String parameters in the order uid, type, ecg, imei, id; a swapped pair compiles
     * and sends values under the wrong keys.
     */
    public NewDeviceUpdateRequest(String uid, String type, String ecg, String imei, String id) {
        this.uid = uid;
        this.type = type;
        this.ecg = ecg;
        this.imei = imei;
        this.id = id;
    }
}
