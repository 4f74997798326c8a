/*
 * Unlike the other viewer interfaces here, this one does not extend BaseIViewer: it has two
 * success callbacks, taking a WXPay and a string, plus a failure callback.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.main.store.bean.WXPay;

public interface IChongZhiViewer {


    void wxChongZhiSuccess(WXPay wxPay);
    void aliChongZhiSuccess(String string);
    void onChongZhiFail(String msg);

}
