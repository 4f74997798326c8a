/*
 * Callback that delivers the result message after a member is deleted.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IDeleteMyMemberViewer extends BaseIViewer{
    void onMySuccess(String msg);
}
