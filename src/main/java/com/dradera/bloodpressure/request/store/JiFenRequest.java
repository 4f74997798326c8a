/*
 * Sends a single uid, held in a private field that only the constructor sets, to the integral path
 * under /api/Shop.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class JiFenRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;

    public JiFenRequest(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/integral?";
    }
}
