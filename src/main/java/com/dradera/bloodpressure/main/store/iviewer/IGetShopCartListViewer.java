/*
 * Extends BaseIViewer; one callback takes a ShopCarInfo, and two separate delete callbacks each
 * take an id string.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.ShopCarInfo;

public interface IGetShopCartListViewer extends BaseIViewer {

    void getShopCartList(ShopCarInfo shopCarInfo);

    void deleteShopCart(String cartId);


    void deleteShopCartOne(String delShopCartId);


}
