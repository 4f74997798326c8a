/*
 * Sends an id and a uid to shopdefaddress; it takes id then uid in the constructor, as the
 * delete-address request does, and only getUrl differs.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class SetToDefaultRequest extends BaseRequest {
    @FieldName("id")
    private String id ;
    @FieldName("uid")
    private String uid;

    public SetToDefaultRequest(String id, String uid) {
        this.id = id;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/shopdefaddress?";
    }
}
