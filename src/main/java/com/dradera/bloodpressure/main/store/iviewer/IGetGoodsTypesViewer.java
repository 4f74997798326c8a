/*
 * Extends BaseIViewer with one callback typed to ArrayList of GoodsType, so callers must pass that
 * concrete list class.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.GoodsType;

import java.util.ArrayList;

public interface IGetGoodsTypesViewer extends BaseIViewer {
    void onGetGoodsTypes(ArrayList<GoodsType> goodsTypes);
}
