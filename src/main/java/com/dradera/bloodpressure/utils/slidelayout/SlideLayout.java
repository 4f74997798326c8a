/*
 * A swipe-to-reveal row. onMeasure gives child 0 the full width and child 1 its own width at child
 * 0's height, and onLayout places child 1 just past the right edge. Opening means scrolling left
 * by the menu width. onInterceptTouchEvent claims a horizontal drag past the touch slop, and
 * onTouchEvent follows the finger and on release settles open or closed through setOpen. setOpen
 * animates with the Scroller, which computeScroll steps frame by frame, and the stored open flag
 * lets each layout restore the position.
 */
package com.dradera.bloodpressure.utils.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑删除行：第一个子 View 为内容（占满宽度），第二个子 View 为菜单（如删除按钮），放在内容右侧。
 * 向左滑动露出菜单，松手时超过菜单一半宽度即打开，否则合上；setEnable(false) 禁止滑动。
 */
public class SlideLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private boolean enable = true;
    private boolean open;
    /**
     * downX is where the gesture started and is used for the slop test. lastX is the previous
     * event's x and is used for step-by-step scrolling.
     */
    private float downX, lastX;
    /**
     * True once the current gesture has moved horizontally past touchSlop. It is reset on each
     * down and on release.
     */
    private boolean sliding;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // Returns 0 with no second child, so the row can then neither scroll nor open.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to exactly the row width so it fills the row when closed.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // AT_MOST lets the menu keep its wrap width up to the row width, while its height is
            // forced to the content's height.
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu is laid out off screen starting at x = width, and only scrolling by up to
            // its width brings it into view.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
        // Re-applies the stored state after every layout, so an open row stays open and picks up a
        // changed menu width.
        scrollTo(open ? menuWidth() : 0, 0);
    }

    public boolean isOpen() {
        return open;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOpen(boolean open, boolean animate) {
        this.open = open;
        int target = open ? menuWidth() : 0;
        // Stops any running animation so its remaining frames cannot override the new target.
        scroller.forceFinished(true);
        if (animate) {
            // Starts from the current scroll, so a half-dragged row animates only the rest.
            // Example: menu 200 px and scrollX 120; closing scrolls by -120.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
            // The redraw calls computeScroll, which steps the animation.
            invalidate();
        } else {
            scrollTo(target, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Each step asks for another frame until computeScrollOffset reports that the
            // animation has finished.
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the x distance is tested, so vertical drags are left to the enclosing list.
                // Once claimed, the children get a cancel and the parent is told not to intercept.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop test is repeated here because moves arrive directly, without
                // interception, when no child took the down event.
                if (!sliding && Math.abs(ev.getX() - downX) > touchSlop) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (sliding) {
                    // Moving the finger left raises scrollX. Example: scrollX 50, lastX 300 and a
                    // current x of 280 give 70, which is then clamped to 0..menu width.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                // Updated even before sliding starts, so the first scroll step uses only the last
                // move's distance.
                lastX = ev.getX();
                if (sliding) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // Decides by position, not speed: with a 200 px menu, a release at scrollX 101
                    // opens and one at 100 closes.
                    setOpen(getScrollX() > menuWidth() / 2, true);
                    cancelPendingClick(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 滑动结束不算点击 */
    private void cancelPendingClick(MotionEvent ev) {
        // A copy is sent so the caller's event is left unchanged. recycle returns the copy to the
        // event pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
