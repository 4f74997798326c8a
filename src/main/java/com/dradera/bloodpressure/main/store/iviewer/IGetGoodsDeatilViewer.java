/*
 * Builds on IGetGoodsNumViewer, so it also inherits BaseIViewer; it adds a GoodsDetailInfo
 * callback and collect and delete-collect callbacks that take id strings.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.main.store.bean.GoodsDetailInfo;

public interface IGetGoodsDeatilViewer extends IGetGoodsNumViewer {
    void onGetGoodsDetail(GoodsDetailInfo goodsDetailInfo);
    void goodsCollect(String goodsCollectId);

    /**
     * This signature matches the inherited one, so an implementer writes the method only once.
     */
    void onGetCarsGoodsCount(int count);
    void goodsDeleteCollect(String goodsDelCollectId);

}
