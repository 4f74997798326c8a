/*
 * Callbacks for the collected goods list and the result text of deleting a collection.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;

import java.util.List;

public interface ICollectionListViewer extends BaseIViewer {
    void getCollectionList(List<GoodsInfo> mlist);

    void onSuccessDelete(String result);
}
