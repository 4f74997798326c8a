package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

/**
 * Changes the address of an unpaid order: addressId is the picked address, id the order.
 */
public class ChangeAddressRequest extends BaseRequest {
    @FieldName("aid")
    private String addressId;
    @FieldName("id")
    private String id;

    public ChangeAddressRequest(String addressId, String id) {
        this.addressId = addressId;
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/User/editpayorder";
    }
}
