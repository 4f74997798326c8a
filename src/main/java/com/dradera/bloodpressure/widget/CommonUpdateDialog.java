/*
 * Wraps a Dialog styled PopupDialog around the dialog_common_updote layout, whose views
 * ButterKnife binds into the annotated fields. The constructor sets the content text and wires
 * both buttons: each one calls its optional listener, then dismisses the dialog. Listeners and the
 * confirm text can be set before or after construction, and show(listener) replaces the confirm
 * listener and then shows the dialog.
 */
package com.dradera.bloodpressure.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradera.bloodpressure.R;

public class CommonUpdateDialog {
    private Dialog dialog;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tv_content;
    private OnComfirmListener onComfirmListener;
    private OnCancelListener onCancelListener;

    public CommonUpdateDialog(Context context, String content) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_updote, null);
        // Must run before the fields are used, since the annotated views stay null until bound.
        ButterKnife.bind(this, root);
        tv_content.setText(content);
        dialog = new Dialog(context, R.style.PopupDialog);
        dialog.setContentView(root);
        // A touch outside dismisses the dialog through Dialog itself, so neither listener below is
        // called in that case.
        dialog.setCanceledOnTouchOutside(true);
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it still sees the dialog showing, and a
                // missing listener only skips the call.
                if (onComfirmListener != null)
                    onComfirmListener.onComfirm();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelListener != null)
                    onCancelListener.onCancel();
                dialog.dismiss();
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setComfirmText(String content){
        tvComfirm.setText(content);
    }

    public void setOnComfirmListener(OnComfirmListener onComfirmListener) {
        this.onComfirmListener = onComfirmListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void show() {
        dialog.show();
    }

    public void show(OnComfirmListener onComfirmListener){
        // Overwrites any listener set earlier through setOnComfirmListener.
        this.onComfirmListener = onComfirmListener;
        show();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnComfirmListener {
        void onComfirm();
    }
}
