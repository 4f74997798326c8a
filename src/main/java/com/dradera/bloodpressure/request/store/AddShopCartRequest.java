/*
 * Pairs a uid with a goodsid for the shopcar path; both private fields are set only by the
 * constructor, the same pair the cart delete requests use.
 */
package com.dradera.bloodpressure.request.store;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class AddShopCartRequest extends BaseRequest {
    @FieldName("uid")
    private String uid;
    @FieldName("goodsid")
    private String goodsid ;

    public AddShopCartRequest(String uid, String goodsid) {
        this.uid = uid;
        this.goodsid = goodsid;
    }

    @Override
    public String getUrl() {
        return "/api/Shop/shopcar?";
    }
}
