/*
 * Error callback shared by the view interfaces that extend it.
 */
package com.dradera.bloodpressure.base;

public interface BaseIViewer {
    void onError(String msg);
}
