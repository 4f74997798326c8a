/*
 * Extends BaseIViewer with two callbacks, one handed a whole ConfirmOrderBean and the other a
 * whole SubmitBean.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.ConfirmOrderBean;
import com.dradera.bloodpressure.main.store.bean.SubmitBean;

public interface IConfirmOrderViewer extends BaseIViewer {
    void getGoodsDefAddress(ConfirmOrderBean confirmOrderBean);

    void submitOrder(SubmitBean submitBean);
}
