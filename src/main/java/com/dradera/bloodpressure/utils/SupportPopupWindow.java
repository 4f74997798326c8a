/*
 * A PopupWindow whose showAsDropDown, on Android 7.0 and later, first shrinks the height to the
 * space between the anchor's bottom and the bottom of the display, then shows below the anchor.
 */
package com.dradera.bloodpressure.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 全屏高度的下拉弹窗：Android 7.0 起 showAsDropDown 会让 MATCH_PARENT 的弹窗盖住锚点，
 * 这里把高度改为锚点下方剩余的屏幕高度
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a display 1920 px high with the anchor's visible bottom at 300 px gives a
            // popup 1620 px high.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
