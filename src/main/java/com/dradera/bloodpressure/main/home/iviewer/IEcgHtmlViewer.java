/*
 * Success delivers an EcgHtmlBean and failure delivers a message; this interface does not extend
 * BaseIViewer.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.main.home.bean.EcgHtmlBean;

public interface IEcgHtmlViewer {
    void onSuccess(EcgHtmlBean ecgHtmlBean);
    void onFail(String msg);
}
