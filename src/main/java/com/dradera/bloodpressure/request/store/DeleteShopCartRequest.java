/*
 * Sends uid and goodsid to the delshopcar path; picking this class or the delshopcarshop variant
 * decides which endpoint the same pair reaches.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class DeleteShopCartRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("goodsid")
    private String goodsid;

    public DeleteShopCartRequest(String uid, String goodsid) {
        this.uid = uid;
        this.goodsid = goodsid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/delshopcar?";
    }
}
