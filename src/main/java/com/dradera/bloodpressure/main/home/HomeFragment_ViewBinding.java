/*
 * Binds HomeFragment's views, including the pressure and heart-rate input fields, a
 * BpIndicatorView and a CoverViewPager, to fields on the fragment, and sends clicks on five of
 * them to its onClick(View) method. Only the two-argument constructor exists, so the fragment
 * supplies its own inflated root as source. unbind() clears the fragment's fields and the five
 * listeners, and a repeat call throws IllegalStateException.
 */
package com.dradera.bloodpressure.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.widget.BpIndicatorView;
import com.dradera.bloodpressure.widget.CoverViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a new view hierarchy needs a new binding instance,
   * since this one only ever looks up views in the source passed to its constructor.
   */
  private HomeFragment target;

  private View tvRightClickView;
  private View tvConfirmClickView;
  private View tvHistoryClickView;
  private View ivXueClickView;
  private View ivXinClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // tv_left is bound here without a click listener, unlike in the activity bindings of this
    // package, so taps on it reach no handler from this class.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Required lookup: a missing tv_right, or a view there that is not a TextView, throws
    // IllegalStateException with this description and aborts the bind before later fields are set.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    // All five listeners call the same onClick, which has to branch on v's id; the debouncing base
    // class swallows a click that arrives before the previous debounced click has been released on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bivIndicator = Utils.findRequiredViewAsType(source, R.id.biv_indicator, "field 'bivIndicator'", BpIndicatorView.class);
    // The four EditTexts are only assigned, with no listeners, so reading their text is up to the
    // fragment.
    target.etLowPressure = Utils.findRequiredViewAsType(source, R.id.et_low_pressure, "field 'etLowPressure'", EditText.class);
    target.etHighPressure = Utils.findRequiredViewAsType(source, R.id.et_high_pressure, "field 'etHighPressure'", EditText.class);
    target.etHeartRate = Utils.findRequiredViewAsType(source, R.id.et_heart_rate, "field 'etHeartRate'", EditText.class);
    target.et_pjdmy = Utils.findRequiredViewAsType(source, R.id.et_pjdmy, "field 'et_pjdmy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cvpMember = Utils.findRequiredViewAsType(source, R.id.cvp_member, "field 'cvpMember'", CoverViewPager.class);
    // The fields ivXue and ivXin are typed LinearLayout, so castView throws unless the views with
    // these home_iv_ ids are LinearLayouts.
    view = Utils.findRequiredView(source, R.id.home_iv_xueyayi, "field 'ivXue' and method 'onClick'");
    target.ivXue = Utils.castView(view, R.id.home_iv_xueyayi, "field 'ivXue'", LinearLayout.class);
    ivXueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_iv_xindianyi, "field 'ivXin' and method 'onClick'");
    target.ivXin = Utils.castView(view, R.id.home_iv_xindianyi, "field 'ivXin'", LinearLayout.class);
    ivXinClickView = view;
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
    HomeFragment target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.bivIndicator = null;
    target.etLowPressure = null;
    target.etHighPressure = null;
    target.etHeartRate = null;
    target.et_pjdmy = null;
    target.tvConfirm = null;
    target.tvHistory = null;
    target.cvpMember = null;
    target.ivXue = null;
    target.ivXin = null;

    // Listeners are removed through the saved click views because the fragment's fields above were
    // already nulled.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    tvHistoryClickView.setOnClickListener(null);
    tvHistoryClickView = null;
    ivXueClickView.setOnClickListener(null);
    ivXueClickView = null;
    ivXinClickView.setOnClickListener(null);
    ivXinClickView = null;
  }
}
