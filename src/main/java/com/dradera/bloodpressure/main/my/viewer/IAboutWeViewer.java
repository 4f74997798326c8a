/*
 * Callback through which the about screen receives its contact text as one string.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IAboutWeViewer extends BaseIViewer{
    void aboutWe(String s);
}
