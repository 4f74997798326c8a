/*
 * Callbacks that report the result text of deleting an order and of confirming its receipt.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IOrderAdapterViewer extends BaseIViewer {
    void deleOrder(String result);

    void confirmReceived(String result);
}
