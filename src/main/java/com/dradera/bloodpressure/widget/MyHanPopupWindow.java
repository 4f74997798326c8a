/*
 * PopupWindow whose outside-touch setting also closes the popup when its own root view is tapped.
 * The constructors and showAsDropDown pass straight to the base class, and only
 * setOutsideTouchable adds behaviour. That behaviour reads getContentView, so the content view
 * must be set before setOutsideTouchable(true) is called.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class MyHanPopupWindow extends PopupWindow {

    public MyHanPopupWindow(Context context) {
        super(context);
    }

    public MyHanPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHanPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyHanPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyHanPopupWindow() {
        super();
    }

    public MyHanPopupWindow(View contentView) {
        super(contentView);
    }

    public MyHanPopupWindow(int width, int height) {
        super(width, height);
    }

    public MyHanPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MyHanPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        // With touch enabled, a tap on the root view, such as a dimmed area around the panel,
        // dismisses the popup. The first child gets a no-op listener if it has none, so taps on
        // the panel are consumed there and do not reach the root.
        if (touchable) {
            if (getContentView() instanceof ViewGroup) {
                // Requires the content view, when it is a ViewGroup, to have at least one child.
                View contentView = ((ViewGroup) getContentView()).getChildAt(0);
                //未设置点击事件则设置空点击事件，防止点击穿透
                if (!contentView.hasOnClickListeners()) {
                    contentView.setOnClickListener(new View.OnClickListener() {
                        //空点击事件
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
