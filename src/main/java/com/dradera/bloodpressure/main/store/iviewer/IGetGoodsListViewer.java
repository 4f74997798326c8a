/*
 * Extends BaseIViewer with one callback that takes a single GoodsListBean rather than a list.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.GoodsListBean;

public interface IGetGoodsListViewer extends BaseIViewer {
    void getGoodsList(GoodsListBean goodsListBean);


}
