/*
 * Callback that delivers the evaluation result as a single string code.
 */
package com.dradera.bloodpressure.main.my.viewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IEvaluationViewer extends BaseIViewer{
    void evaluationViewer(String code);
}
