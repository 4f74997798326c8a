/*
 * Binds XiaLaListPopup's ll_list from the inflated view and clears it on unbind.
 */
package com.dradera.bloodpressure.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class XiaLaListPopup_ViewBinding implements Unbinder {
  private XiaLaListPopup target;

  @UiThread
  public XiaLaListPopup_ViewBinding(XiaLaListPopup target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type; the quoted field name appears in the
    // error.
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaLaListPopup target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_list = null;
  }
}
