/*
 * Extends BaseIViewer with callbacks for a generated OrderPayBean, cancelling an order by id,
 * several payment outcomes, and a count passed as a string.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.OrderPayBean;
import com.dradera.bloodpressure.main.store.bean.WXPay;

public interface IOrderPayViewer extends BaseIViewer {
    void orderPay(OrderPayBean payBean);//生成订单

    void cancelOrder(String orderId);//取消订单

    void onSuccessPay(String message);

    /**
     * This is the only success callback that takes a WXPay object instead of a message string.
     */
    void onSuccessWx(WXPay wxPay);

    void onFailPay(String error);

    void onSuccessYuE(String message);

    void integralQuery(String count);
}
