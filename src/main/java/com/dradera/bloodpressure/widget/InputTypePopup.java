/*
 * Full-screen popup, anchored at the bottom of the window, that asks for a name in a text field.
 * ButterKnife binds the views from the inflated layout in the constructor, before the title is
 * set. Confirm passes the caller's flag and the entered text to OnPopupListener after closing the
 * popup, while cancel only closes it. A listener has to be set before confirm is tapped.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;

public class InputTypePopup {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_type)
    EditText et_type;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_evaluation)
    TextView tv_evaluation;

    private PopupWindow popupWindow;
    private Context context;
    private InputTypePopup.OnPopupListener onComfirmListener;
    /**
     * Caller-chosen tag returned unchanged in onSetType, so one listener can tell several popups
     * apart.
     */
    int flag;

    public InputTypePopup(Context context, int flag, String title) {
        this.context = context;
        this.flag = flag;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_detail_inputtype, null);

        ButterKnife.bind(this, rootView);
        popupWindow = new MyPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the text field take keyboard input inside the popup window.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPopBg)));
        tv_title.setText(title);

    }

    public void hidePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnComfirmListener(InputTypePopup.OnPopupListener onComfirmListener) {
        this.onComfirmListener = onComfirmListener;
    }



    @OnClick({R.id.tv_cancel, R.id.tv_evaluation})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_evaluation:
                // An empty entry only shows a toast and leaves the popup open for correction.
                String name = et_type.getText().toString();
                if(name==null||name.length()==0){
                    Toast.makeText(context,
                            "请输入设备名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The popup is closed before the listener runs.
                popupWindow.dismiss();
                onComfirmListener.onSetType(flag, name);
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    public void show(View rootview) {
        // The anchor view only supplies the window; the popup is placed at the bottom with no
        // offset.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    public interface OnPopupListener {
        public void onSetType(int flag, String name);
    }
}
