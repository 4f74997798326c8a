/*
 * Paired success and failure callbacks, each taking a message string, for an add-or-update action
 * and for a delete action.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IAddUpdateViewer extends BaseIViewer {
    void onAddUpdateFail(String msg);
    void onAddUpdateSuccess(String msg);
    void onDelSuccess(String msg);
    void onDelFail(String msg);
}
