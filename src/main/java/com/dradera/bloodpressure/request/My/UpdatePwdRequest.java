/*
 * Carries a password change: old, new and confirmation passwords plus uid, each under its own
 * @FieldName key; getUrl always returns /api/Login/editpwd.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class UpdatePwdRequest extends BaseRequest {
    @FieldName("oldpassword")
    private String oldpassword;
    @FieldName("newpassword")
    private String newpassword;
    @FieldName("okpassword")
    private String okpassword;
    @FieldName("uid")
    private String uid;

    /**
     * uid is the last argument here, unlike the requests that take it first, so callers must
     * follow this order.
     */
    public UpdatePwdRequest(String oldpassword, String newpassword, String okpassword, String uid) {
        this.oldpassword = oldpassword;
        this.newpassword = newpassword;
        this.okpassword = okpassword;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Login/editpwd";
    }
}
