/*
 * Wires the cart activity's views to its fields and routes clicks on the back, select-all and
 * checkout views to its onClick. The constructor finds each view by id in the source view, or in
 * the window's decor view when only the activity is given. It keeps the three clickable views so
 * unbind can remove their listeners. unbind then clears every field, and it can run only once.
 */
package com.dradera.bloodpressure.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  /**
   * Held only so unbind can detach the click listeners set on these views.
   */
  private View tvLeftView;
  private View tvCheckAllView;
  private View tvCloseAccountView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout is found;
    // the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tvCheckAll' and method 'onClick'");
    target.tvCheckAll = Utils.castView(view, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
    tvCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close_account, "field 'tvCloseAccount' and method 'onClick'");
    target.tvCloseAccount = Utils.castView(view, R.id.tv_close_account, "field 'tvCloseAccount'", TextView.class);
    tvCloseAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvGoods = null;
    target.tvCheckAll = null;
    target.tvTotalMoney = null;
    target.tvCloseAccount = null;

    // The listeners capture the activity, so they are removed to stop the views from keeping it
    // reachable.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCheckAllView.setOnClickListener(null);
    tvCheckAllView = null;
    tvCloseAccountView.setOnClickListener(null);
    tvCloseAccountView = null;
  }
}
