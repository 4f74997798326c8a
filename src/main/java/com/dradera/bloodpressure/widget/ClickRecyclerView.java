/*
 * A RecyclerView that never intercepts or consumes touches, so gestures go to the row that
 * contains it and the list cannot be scrolled by touch.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在列表行里的子列表（订单里的商品）：自身不处理触摸，点击交给所在的行
 */
public class ClickRecyclerView extends RecyclerView {

    public ClickRecyclerView(Context context) {
        super(context);
    }

    public ClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Refusing the down event as well means no later event of that gesture is delivered here.
        return false;
    }
}
