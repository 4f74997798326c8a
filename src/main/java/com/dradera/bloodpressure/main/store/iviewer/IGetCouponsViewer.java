/*
 * Extends BaseIViewer with one callback that receives a whole list of CouponBean objects at once.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.CouponBean;

import java.util.List;

public interface IGetCouponsViewer extends BaseIViewer {
    void getCounpon(List<CouponBean> couponBeanList);
}
