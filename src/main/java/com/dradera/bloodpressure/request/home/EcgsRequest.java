/*
 * Packs uid, heart_rate and heart into String fields keyed by their own names, for the path
 * /api/index/addhr.
 */
package com.dradera.bloodpressure.request.home;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class EcgsRequest extends BaseRequest {
    @FieldName("uid")
    public String uid;
    @FieldName("heart_rate")
    public String heart_rate;
    @FieldName("heart")
    public String heart;

    /**
     * Stores each argument unchanged; nothing here parses or range-checks heart_rate as a number.
     */
    public EcgsRequest(String uid, String heart_rate, String heart) {
        this.uid = uid;
        this.heart_rate = heart_rate;
        this.heart = heart;
    }

    @Override
    public String getUrl() {
        return "/api/index/addhr";
    }
}
