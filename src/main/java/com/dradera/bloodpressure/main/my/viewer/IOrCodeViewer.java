/*
 * Callback that passes the QR code image address to the screen that displays it.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IOrCodeViewer extends BaseIViewer{
    void getOrCode(String url);
}
