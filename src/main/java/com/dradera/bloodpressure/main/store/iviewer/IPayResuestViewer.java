/*
 * Extends BaseIViewer with one callback that receives a whole PayResuestBean.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.PayResuestBean;

public interface IPayResuestViewer extends BaseIViewer {
    void queryPayResuest(PayResuestBean payResuestBean);
}
