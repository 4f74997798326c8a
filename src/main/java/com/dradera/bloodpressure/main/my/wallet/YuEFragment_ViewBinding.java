/*
 * Attaches a YuEFragment to its views: the constructor looks up each required view in source by
 * id, stores it in the fragment's fields, and routes debounced clicks on withdrawal_tv to the
 * fragment's onClick. unbind clears those fields, detaches the click listener and drops the
 * target, so it may be called only once per binding.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradera.bloodpressure.R;

public class YuEFragment_ViewBinding implements Unbinder {
    private YuEFragment target;

    private View viewWithdrawalTv;

    @UiThread
    public YuEFragment_ViewBinding(final YuEFragment target, View source) {
        this.target = target;

        View view;
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withdrawal_tv, "field 'withdrawalTv' and method 'onClick'");
        target.withdrawalTv = Utils.castView(view, R.id.withdrawal_tv, "field 'withdrawalTv'", TextView.class);
        // Held apart from the fragment's own withdrawalTv field so unbind can still reach this
        // view to remove the listener after the fragment's fields have been nulled.
        viewWithdrawalTv = view;
        // DebouncingOnClickListener passes a click to doClick only when it is not a rapid repeat,
        // so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
        target.accountMoneyLv = Utils.findRequiredViewAsType(source, R.id.account_money, "field 'accountMoneyLv'", ListView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.detail_title_layout, "field 'titleLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YuEFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moneyTv = null;
        target.withdrawalTv = null;
        target.callTv = null;
        target.accountMoneyLv = null;
        target.titleLayout = null;

        viewWithdrawalTv.setOnClickListener(null);
        viewWithdrawalTv = null;
    }
}
