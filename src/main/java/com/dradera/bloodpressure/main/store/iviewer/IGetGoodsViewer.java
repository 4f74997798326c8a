/*
 * Extends BaseIViewer with one callback typed to ArrayList of GoodsInfo, so callers must pass that
 * concrete list class.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;

import java.util.ArrayList;

public interface IGetGoodsViewer extends BaseIViewer {
    void onGetGoods(ArrayList<GoodsInfo> goodsList);
}
