/*
 * Sends the user id as uid and the member id or ids as id to the deldefamily path.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * id is one member id or several joined by commas ("12,15").
 */
public class DeleteMyMemberRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("id")
    private String id;

    public DeleteMyMemberRequest(String uid, String id) {
        this.uid = uid;
        // Passed on unchanged; joining several ids with commas is the caller's job.
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/Index/deldefamily";
    }
}
