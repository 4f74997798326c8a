/*
 * Binds views of an EvaluationActivity into its fields and sends clicks on tvLeft and evaluation
 * to its onClick method. The constructor looks up each id under a root view, casts the view and
 * stores it on the target. unbind reverses this by nulling those fields and detaching both
 * listeners. unbind may run only once, after construction.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.widget.MyRatingBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private EvaluationActivity target;
  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View viewTvLeft;
  private View viewEvaluation;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with this description in the message, if no view has this id;
    // castView likewise throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // The debouncing listener drops a click that arrives while an earlier click from any such
    // listener is pending in the same main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", MyRatingBar.class);
    target.evaluationContentEt = Utils.findRequiredViewAsType(source, R.id.evaluation_content_et, "field 'evaluationContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.evaluation, "field 'evaluation' and method 'onClick'");
    target.evaluation = Utils.castView(view, R.id.evaluation, "field 'evaluation'", TextView.class);
    viewEvaluation = view;
    // Both listeners call the same target.onClick, so that method must tell the views apart by v's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // this.target is cleared before the other steps, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ratingbar = null;
    target.evaluationContentEt = null;
    target.evaluation = null;

    // The anonymous listeners capture the constructor's target parameter rather than this field,
    // so removing them drops their reference to the activity.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewEvaluation.setOnClickListener(null);
    viewEvaluation = null;
  }
}
