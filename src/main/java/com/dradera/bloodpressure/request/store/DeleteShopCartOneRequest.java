/*
 * Sends uid and goodsid to delshopcarshop; it has the same fields and constructor order as
 * DeleteShopCartRequest, so only getUrl tells the two apart.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class DeleteShopCartOneRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("goodsid")
    private String goodsid;

    public DeleteShopCartOneRequest(String uid, String goodsid) {
        this.uid = uid;
        this.goodsid = goodsid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/delshopcarshop?";
    }
}
