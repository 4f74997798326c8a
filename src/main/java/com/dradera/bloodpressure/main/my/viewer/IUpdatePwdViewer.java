/*
 * Callback that passes the result text of a successful password update.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IUpdatePwdViewer extends BaseIViewer{
    void onSuccess(String result);
}
