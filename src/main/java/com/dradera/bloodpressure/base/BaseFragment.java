/*
 * Base for fragments. onCreateView inflates the subclass layout without attaching it, binds the
 * views with ButterKnife and then calls initView, so initView can already use the bound views.
 * onDestroyView unbinds them. Toasts replace one another as in the activity base. onError hides
 * the host BaseActivity's loading dialog before showing the message.
 */
package com.dradera.bloodpressure.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 碎片基类：加载 getLayoutRes() 的布局，绑定视图后调用 initView()
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private Toast toast;

    public abstract int getLayoutRes();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroyView without a new onCreateView does not unbind
            // twice.
            unbinder = null;
        }
    }

    public void showToast(String msg) {
        // With no attached activity there is no context for the toast, so the message is dropped.
        if (getActivity() == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void onError(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingView();
        }
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }
}
