/*
 * Callback that delivers the user's order list as OrderListBean items.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.OrderListBean;

import java.util.List;

public interface IMyOrderViewer extends BaseIViewer {
    void getMyOrderList(List<OrderListBean> mlist);
}
