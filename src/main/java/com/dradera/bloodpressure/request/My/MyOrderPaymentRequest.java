/*
 * Holds a single money string under the @FieldName key money, with no uid; getUrl always returns
 * /api/User/payorder.
 */
package com.dradera.bloodpressure.request.My;

import com.dradera.bloodpressure.base.net.BaseRequest;
import com.dradera.bloodpressure.base.net.FieldName;

public class MyOrderPaymentRequest extends BaseRequest {
    @FieldName("money")
    private String money;

    public MyOrderPaymentRequest(String money) {
        this.money = money;
    }

    @Override
    public String getUrl() {
        return "/api/User/payorder";
    }
}
