/*
 * AddBpPresenter.setBp calls onAddBp with the server message when the response code is 200.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IAddBpViewer extends BaseIViewer {
    void onAddBp(String msg);
}
