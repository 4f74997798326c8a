/*
 * Shows the pop_detail_confirm layout in a full-screen PopupWindow whose background comes from
 * colorPopBg. The cancel, confirm and content text views share one click handler, which routes
 * each click to the matching OnPopupListener method: onCancel, onConfirm or onAgreement. Clicks do
 * not close the popup; the listener must call hidePopup. setOnComfirmListener has to be called
 * before the popup is shown.
 */
package com.dradera.bloodpressure.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.login.WelcomeActivity;

public class ConfirmPopup implements View.OnClickListener{

    private PopupWindow popupWindow;
    private OnPopupListener onComfirmListener;

    private WelcomeActivity context;

    public ConfirmPopup(WelcomeActivity context,int flag,String msg) {
        this.context = context;
        this.flag = flag;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_detail_confirm, null);
        this.tv_cancel=view.findViewById(R.id.tv_cancel);
        this.tv_confirm=view.findViewById(R.id.tv_confirm);
        this.tv_content=view.findViewById(R.id.tv_content);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_content.setOnClickListener(this);

        // MATCH_PARENT in both directions makes the window cover the whole screen, so the Gravity
        // and zero offsets in show do not move it.
        popupWindow = new MyPopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPopBg)));
    }

    public interface OnPopupListener {
        void onCancel();

        void onConfirm();

        void onAgreement();
    }




    /**
     * The only place here that closes the popup; a click handler does not dismiss it.
     */
    public void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        // show and hidePopup both act on whatever window was set last.
        this.popupWindow = popupWindow;
    }


    TextView tv_cancel;
    TextView tv_confirm;
    TextView tv_content;

    int flag;
    private Object data;

    public void setOnComfirmListener(OnPopupListener onComfirmListener) {
        this.onComfirmListener = onComfirmListener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so a click before setOnComfirmListener
        // throws NullPointerException.
        switch (v.getId()) {
            case R.id.tv_cancel:
                onComfirmListener.onCancel();
                break;
            case R.id.tv_confirm:
                onComfirmListener.onConfirm();
                break;
            case R.id.tv_content:
                onComfirmListener.onAgreement();
                break;
        }
    }

    public void show(final View anchor) {
        // Posting defers showAtLocation to a later pass of the UI thread's queue, instead of
        // running it inside the caller's current step.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        });

    }
}
