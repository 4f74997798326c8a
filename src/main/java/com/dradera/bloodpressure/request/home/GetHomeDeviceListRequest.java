/*
 * Sends uid and family_id, each under a @FieldName key equal to its name, to the path
 * /api/home/see.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class GetHomeDeviceListRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("family_id")
    public String family_id;

    /**
     * Both values are stored unchecked, so a null family_id stays null in the field.
     */
    public GetHomeDeviceListRequest(String uid, String family_id) {
        this.uid = uid;
        this.family_id = family_id;
    }

    @Override
    public String getUrl() {
        return "/api/home/see";
    }
}
