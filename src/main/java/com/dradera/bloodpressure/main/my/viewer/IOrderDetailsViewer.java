/*
 * Callbacks for one order's detail screen: loading an OrderDetailsBean, plus separate result texts
 * for confirming receipt, changing the address, and the return and exchange steps.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.OrderDetailsBean;

public interface IOrderDetailsViewer extends BaseIViewer {
    void getOrderDetailsSuccess(OrderDetailsBean orderDetailsBean);

    void confirmReceived(String result);

    void changeAddress(String result);

    void returnGoodsSuccess(String result);

    void returnComplete(String result);

    void exchangeGoodsSuccess(String result);

    void exchangeCompleteSuccess(String result);

    void exchangeComplete1Success(String result);
}
