/*
 * Adds a success callback with an optional result of any type.
 */
package com.dradera.bloodpressure.base;

import android.support.annotation.Nullable;

public interface ISimpleViewer extends BaseIViewer {
    void onSuccessed(@Nullable Object obj);
}
