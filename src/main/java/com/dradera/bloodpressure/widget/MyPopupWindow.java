/*
 * Adds nothing to MyHanPopupWindow; it only forwards the content view and size to that
 * constructor.
 */
package com.dradera.bloodpressure.widget;

import android.view.View;

/**
 * 全屏蒙层弹窗，点击内容以外的蒙层关闭（同 MyHanPopupWindow）
 */
public class MyPopupWindow extends MyHanPopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
