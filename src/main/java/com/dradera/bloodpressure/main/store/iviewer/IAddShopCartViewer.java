/*
 * Extends BaseIViewer with a single callback that receives a shop-cart id string.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IAddShopCartViewer extends BaseIViewer {
    void addShopCartOne(String shopCartId);

}
