/*
 * A generic success and failure pair, separate success callbacks for three stream-id results, and
 * argument-free failure callbacks for two of those. It also has callbacks for an update message,
 * an IMEI lookup and a no-argument completion signal. This interface does not extend BaseIViewer.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.main.home.bean.OneNetBean;
import com.dradera.bloodpressure.main.home.bean.OneNetByIMEIBean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamId5505Bean;
import com.dradera.bloodpressure.main.home.bean.OneNetStreamIdBean;

public interface IOneNetViewer {
    void OnSuccess(OneNetBean oneNetBean);
    void OnFail(String msg);
    void OnSuccessStreamId(OneNetStreamIdBean oneNetStreamIdBean);
    void OnSuccessStreamId5500(OneNetStreamIdBean oneNetStreamIdBean5500);
    void OnSuccessStreamId5505(OneNetStreamId5505Bean oneNetStreamIdBean5505);
    void OnFail5500();
    void OnFail5505();
    void OnSuccessUpdate(String msg);
    void OnSuccessImei(OneNetByIMEIBean oneNetByIMEIBean);
    void OnSuccessDynamicMonitor();
}
