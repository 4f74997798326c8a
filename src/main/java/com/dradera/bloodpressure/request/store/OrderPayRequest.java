/*
 * Sends orderid, couponsid, aid and uid to the addordercallback path. The four String parameters
 * arrive in that order, and because all four share one type, the compiler cannot flag two that are
 * swapped, such as aid and uid.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class OrderPayRequest extends BaseRequest {
    @FieldName("orderid")
    private String orderid;
    @FieldName("couponsid")
    private String couponsid;
    @FieldName("aid")
    private String aid ;
    @FieldName("uid")
    private String uid;

    public OrderPayRequest(String orderid, String couponsid, String aid, String uid) {
        this.orderid = orderid;
        this.couponsid = couponsid;
        this.aid = aid;
        this.uid = uid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/addordercallback?";
    }
}
