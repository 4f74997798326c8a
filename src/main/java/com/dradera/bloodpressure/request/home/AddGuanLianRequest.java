/*
 * Holds three String values, id, status and users_family_id, under @FieldName keys that match
 * their names, for the path /api/Index/weitoguan.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class AddGuanLianRequest extends BaseRequest {
    @FieldName("id")
    public String id;
    @FieldName("status")
    public String status;
    @FieldName("users_family_id")
    public String users_family_id;

    /**
     * Copies the arguments into the fields without checking them.
     */
    public AddGuanLianRequest(String id, String status, String users_family_id) {
        this.id = id;
        this.status = status;
        this.users_family_id = users_family_id;
    }

    @Override
    public String getUrl() {
        return "/api/Index/weitoguan";
    }
}
