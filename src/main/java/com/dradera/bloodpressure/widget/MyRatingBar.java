/*
 * A view that draws five stars and holds a rating from 0 to 5. setStar clamps the value and
 * redraws. onDraw paints each star grey, then paints it gold, clipped to the share of that star
 * the rating covers. When the view is clickable, onTouchEvent maps the touch x to a star count
 * rounded up to the step size and calls the listener only when the value changes.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：可点击时按触点计星（Full 整星，Half 半星），星数变化时回调
 */
public class MyRatingBar extends View {

    public enum StepSize {Half, Full}

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    /**
     * Full by default, so touches give whole stars until setStepSize changes it.
     */
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener listener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float rating) {
        // Example: setStar(7) stores 5 and setStar(-1) stores 0. Fractions such as 3.7 are kept
        // and drawn partly filled.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        // Affects only later touches; the current rating is not rounded again.
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / STAR_COUNT;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Maps x across the width to 0..5: a width of 500 and x of 230 give 2.3.
            float count = event.getX() * STAR_COUNT / getWidth();
            // Full rounds 2.3 up to 3. Half doubles, rounds up and halves: 2.3 becomes 4.6, then
            // 5, then 2.5.
            count = stepSize == StepSize.Full ? (float) Math.ceil(count) : (float) Math.ceil(count * 2) / 2;
            // A touch at or before the left edge still gives one step (1 or 0.5), so touch never
            // sets 0. An x past the right edge is held at 5.
            count = Math.max(stepSize == StepSize.Full ? 1 : 0.5f, Math.min(STAR_COUNT, count));
            // Moves that stay within the same step do not repeat the callback.
            if (count != rating) {
                setStar(count);
                if (listener != null) {
                    listener.onRatingChange(rating);
                }
            }
        }
        // Returns true for each action so the move and up events of the gesture keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / STAR_COUNT;
        // Using 0.45 of the smaller of the cell width and the height leaves a gap between
        // neighbouring stars.
        float radius = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            buildStar(cx, cy, radius);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
            // The share of star i covered by the rating: a rating of 2.5 gives 1 for stars 0 and
            // 1, 0.5 for star 2 and 0 for the rest.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                paint.setColor(Color.parseColor("#FFB300"));
                canvas.save();
                // Clips the star's bounding square from the left by fill, so a half star is gold
                // on its left half.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up. Even k are outer tips at r, and
            // odd k are inner corners at 0.4 r.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float len = k % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + len * Math.cos(angle)), y = (float) (cy + len * Math.sin(angle));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }
}
