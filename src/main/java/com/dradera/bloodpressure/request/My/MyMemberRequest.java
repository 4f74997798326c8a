/*
 * Holds only the uid under the @FieldName key uid; getUrl always returns /api/Index/familylist, so
 * instances differ only by that value.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class MyMemberRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;

    public MyMemberRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Index/familylist";
    }
}
