/*
 * Extends BaseIViewer with one callback carrying an int count; IGetGoodsDeatilViewer extends this
 * interface.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IGetGoodsNumViewer  extends BaseIViewer{
    void onGetCarsGoodsCount(int count);
}
