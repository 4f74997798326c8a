/*
 * Static status bar helpers. init caches the bar height from a framework dimension resource,
 * setStatusBarTextColor toggles one system UI flag on the decor view, and hasNotchInScreen checks
 * the window insets for a display cutout. statusBarHeight reads 0 until init has found the
 * resource.
 */
package com.dradera.bloodpressure.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * 状态栏：文字颜色、高度、刘海屏判断
 */
public class StatusBarUtil {

    /** 状态栏高度（px），init 之后有效 */
    public static int statusBarHeight;

    public static void init(Context context) {
        // Looked up by name because the dimension is internal to the framework. An id of 0 means
        // not found, and the height then keeps its previous value.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        }
    }

    /** dark 为 true 时状态栏文字为深色（浅色背景页面） */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Changes only the light-status-bar bit of the current flags, so other system UI flags
            // already set are kept.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** 有刘海（DisplayCutout）的屏幕，状态栏区域已被刘海占用 */
    public static boolean hasNotchInScreen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            // Root insets are null until the decor view is attached to a window, so a call made
            // before that returns false.
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
