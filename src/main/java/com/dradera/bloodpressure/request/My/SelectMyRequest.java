/*
 * Adds nothing: it inherits both fields and the /api/Index/details path.
 */
package com.dradera.bloodpressure.request.My;

/** 成员详情，同 SelectMemberRequest */
public class SelectMyRequest extends SelectMemberRequest {

    public SelectMyRequest(String uid, String id) {
        super(uid, id);
    }
}
