/*
 * Sends id, num, aid and uid, all as Strings, to the addorder path. num is a String rather than a
 * number, so a count such as 2 must be passed as "2".
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class SubmitOrderRequest extends BaseRequest {
    @FieldName("id")
    private String id;
    @FieldName("num")
    private String num;
    @FieldName("aid")
    private String aid;
    @FieldName("uid")
    private String uid;

    public SubmitOrderRequest(String id, String num, String aid, String uid) {
        this.id = id;
        this.num = num;
        this.aid = aid;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/addorder?";
    }
}
