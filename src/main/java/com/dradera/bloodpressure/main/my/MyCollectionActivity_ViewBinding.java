/*
 * Binds five views of a MyCollectionActivity into its fields: three TextViews, a RelativeLayout
 * and a RecyclerView. Only tvLeft gets a click listener, which forwards to the activity's onClick;
 * the other four are plain typed lookups. unbind nulls the fields and detaches that one listener,
 * and may run only once.
 */
package com.dradera.bloodpressure.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;
  private View viewTvLeft;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Defaults the root to the window's decor view, so ids resolve across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // findRequiredViewAsType throws IllegalStateException if this id is absent or the view is not
    // a RelativeLayout.
    target.collectionEmpty = Utils.findRequiredViewAsType(source, R.id.collection_empty, "field 'collectionEmpty'", RelativeLayout.class);
    target.collectionRv = Utils.findRequiredViewAsType(source, R.id.collection_rv, "field 'collectionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A null target means unbind already ran, because the first call nulls it before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.collectionEmpty = null;
    target.collectionRv = null;

    // Only one listener was set, so only viewTvLeft needs detaching; it captured the activity and
    // would otherwise keep it reachable from the view.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
