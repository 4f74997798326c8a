/*
 * Extends ScrollView so a drag past either end moves the single child by translation instead of
 * scrolling, and release animates it back to zero; lastY and dragging carry the gesture across
 * events.
 */
package com.dradera.bloodpressure.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带回弹的 ScrollView：滚到顶部或底部后继续拖动，内容随手指移动一半距离，松手弹回
 */
public class ElasticScrollView extends ScrollView {

    private float lastY;
    private boolean dragging;

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start is recorded; the event still reaches ScrollView so normal
                // scrolling can begin.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                // Once dragging starts it holds until release even if the finger reverses, so the
                // child can pass zero the other way; a 40 px pull at the top moves it 20 px, and
                // returning true stops ScrollView scrolling.
                if (dragging || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    dragging = true;
                    child.setTranslationY(child.getTranslationY() + dy / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    child.animate().translationY(0).setDuration(200).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
