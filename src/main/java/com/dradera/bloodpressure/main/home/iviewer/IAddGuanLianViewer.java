/*
 * Success and failure callbacks that each take a message; this interface does not extend
 * BaseIViewer.
 */
package com.dradera.bloodpressure.main.home.iviewer;

public interface IAddGuanLianViewer {
    void onSuccess(String msg);
    void onFail(String msg);
}
