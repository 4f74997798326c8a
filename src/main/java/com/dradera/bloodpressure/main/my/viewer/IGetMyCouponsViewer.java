/*
 * Callback that delivers the user's coupons as a list of CouponBean items.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.CouponBean;

import java.util.List;

public interface IGetMyCouponsViewer extends BaseIViewer{
    void getCouponList(List<CouponBean> mlist);
}
