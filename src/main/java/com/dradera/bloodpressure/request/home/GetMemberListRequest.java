/*
 * Sends only uid, keyed "uid", to the path /api/index/index; the constructor is the only place the
 * field is set.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * 获取首页成员列表
 *
 */

public class GetMemberListRequest extends BaseRequest {
    @Override
    public String getUrl() {
        return "/api/index/index";
    }

    @FieldName("uid")
    public String uid;

    public GetMemberListRequest(String uid) {
        this.uid = uid;
    }
}
