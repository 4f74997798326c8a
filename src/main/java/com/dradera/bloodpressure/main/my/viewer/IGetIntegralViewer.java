/*
 * Callback that delivers integral information as one IntegralBean after a request completes.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.IntegralBean;

public interface IGetIntegralViewer extends BaseIViewer{
    void getIntegralInfo(IntegralBean data);
}
