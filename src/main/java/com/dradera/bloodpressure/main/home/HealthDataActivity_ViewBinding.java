/*
 * Binds HealthDataActivity's views to its fields through ButterKnife, and sends clicks on six of
 * them to the activity's single onViewClicked(View) handler. The constructor looks up each view by
 * resource id, casts it and stores it on the activity. unbind() undoes that by clearing every
 * field and detaching the listeners. One binding instance serves one bind/unbind cycle; a second
 * unbind() throws because target is already null.
 */
package com.dradera.bloodpressure.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class HealthDataActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); its null state is what marks the bindings as
   * cleared.
   */
  private HealthDataActivity target;

  /**
   * Clickable views are kept here as well as on the activity, because unbind() nulls the
   * activity's fields first and still needs these references to remove the listeners.
   */
  private View tvLeftClickView;
  private View tvRightClickView;
  private View tvSmokeClickView;
  private View tvDrinkClickView;
  private View btnSomkeClickView;
  private View btnDrinkClickView;

  @UiThread
  public HealthDataActivity_ViewBinding(HealthDataActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set;
    // otherwise findRequiredView throws IllegalStateException for tv_left, the first id it
    // searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthDataActivity_ViewBinding(final HealthDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent
    // from source, and castView throws if the view is not a TextView, so a layout missing any
    // listed view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    // Each debouncing listener drops a click that arrives while an earlier debounced click is
    // still pending on the main thread, so a double tap calls onViewClicked once; the handler must
    // tell the six views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_smoke, "field 'tvSmoke' and method 'onViewClicked'");
    target.tvSmoke = Utils.castView(view, R.id.tv_smoke, "field 'tvSmoke'", TextView.class);
    tvSmokeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drink, "field 'tvDrink' and method 'onViewClicked'");
    target.tvDrink = Utils.castView(view, R.id.tv_drink, "field 'tvDrink'", TextView.class);
    tvDrinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edOther = Utils.findRequiredViewAsType(source, R.id.ed_other, "field 'edOther'", EditText.class);
    target.imgSmoke = Utils.findRequiredViewAsType(source, R.id.img_smoke, "field 'imgSmoke'", ImageView.class);
    // btn_somke and btn_drink are cast to RelativeLayout, not a button type, and share the same
    // handler as the text views above.
    view = Utils.findRequiredView(source, R.id.btn_somke, "field 'btnSomke' and method 'onViewClicked'");
    target.btnSomke = Utils.castView(view, R.id.btn_somke, "field 'btnSomke'", RelativeLayout.class);
    btnSomkeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgDrink = Utils.findRequiredViewAsType(source, R.id.img_drink, "field 'imgDrink'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_drink, "field 'btnDrink' and method 'onViewClicked'");
    target.btnDrink = Utils.castView(view, R.id.btn_drink, "field 'btnDrink'", RelativeLayout.class);
    btnDrinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthDataActivity target = this.target;
    // Fails fast on a second call; target is cleared before anything else, so any later call sees
    // null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets its views be collected; activity code that touches
    // these fields after unbind() gets null.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recycler = null;
    target.tvSmoke = null;
    target.tvDrink = null;
    target.edOther = null;
    target.imgSmoke = null;
    target.btnSomke = null;
    target.imgDrink = null;
    target.btnDrink = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the activity through target.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvSmokeClickView.setOnClickListener(null);
    tvSmokeClickView = null;
    tvDrinkClickView.setOnClickListener(null);
    tvDrinkClickView = null;
    btnSomkeClickView.setOnClickListener(null);
    btnSomkeClickView = null;
    btnDrinkClickView.setOnClickListener(null);
    btnDrinkClickView = null;
  }
}
