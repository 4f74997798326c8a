/*
 * Draws a chart of three string series against time labels: grid lines with values, a colour
 * legend, the first and last time, then each series as dots joined by segments. setDatas stores
 * the arrays and invalidates; onDraw reads them and keeps no other state between draws.
 */
package com.dradera.bloodpressure.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 血压趋势折线图：横轴为测量时间，三条折线依次为高压（收缩压）、低压（舒张压）、平均动脉压，
 * 纵轴 0~200 mmHg。setDatas 全为 null 时清空。
 */
public class BrokenLineView extends View {

    private static final float MAX_VALUE = 200f;
    private static final int[] COLORS = {Color.parseColor("#F44336"), Color.parseColor("#1E88E5"), Color.parseColor("#4CAF50")};
    private static final String[] NAMES = {"高压", "低压", "平均压"};

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] times;
    /**
     * Starts as three null rows, so nothing is plotted until setDatas runs.
     */
    private String[][] lines = new String[3][];

    public BrokenLineView(Context context) {
        this(context, null);
    }

    public BrokenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(Utils.dpToPx(2));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(Utils.dpToPx(10));
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(1);
    }

    public void setDatas(String[] times, String[] low, String[] high, String[] pjdmy) {
        this.times = times;
        // Arguments arrive as low then high, but are stored high, low, average so index l matches
        // NAMES and COLORS.
        lines = new String[][]{high, low, pjdmy};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = Utils.dpToPx(32), top = Utils.dpToPx(24);
        float right = getWidth() - Utils.dpToPx(16), bottom = getHeight() - Utils.dpToPx(24);
        // 纵轴刻度
        for (int v = 0; v <= MAX_VALUE; v += 40) {
            // With 200 px between top and bottom, v = 80 sits 80 px above bottom; the loop draws v
            // = 0, 40 … 200, six lines, with labels at x 0.
            float y = bottom - (bottom - top) * v / MAX_VALUE;
            canvas.drawLine(left, y, right, y, axisPaint);
            canvas.drawText(String.valueOf(v), 0, y, textPaint);
        }
        // 图例
        for (int i = 0; i < NAMES.length; i++) {
            textPaint.setColor(COLORS[i]);
            canvas.drawText(NAMES[i], left + i * Utils.dpToPx(60), textPaint.getTextSize(), textPaint);
        }
        // The legend left textPaint in the last series colour, which would tint the time labels
        // and the next draw's axis labels.
        textPaint.setColor(Color.GRAY);
        int count = times == null ? 0 : times.length;
        if (count == 0) {
            return;
        }
        // With a 300 px span and 4 times, step is 100 and points sit at left, +100, +200 and
        // right; a single time puts its one point at left.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        // 横轴时间：首尾两点
        canvas.drawText(String.valueOf(times[0]), left, getHeight() - Utils.dpToPx(6), textPaint);
        if (count > 1) {
            String last = String.valueOf(times[count - 1]);
            // Subtracting the measured width makes the last time end exactly at right.
            canvas.drawText(last, right - textPaint.measureText(last), getHeight() - Utils.dpToPx(6), textPaint);
        }
        for (int l = 0; l < lines.length; l++) {
            String[] values = lines[l];
            if (values == null) continue;
            linePaint.setColor(COLORS[l]);
            float lastX = 0, lastY = 0;
            boolean hasLast = false;
            // Each series is cut to the number of times, so extra values are ignored and a shorter
            // array ends early.
            for (int i = 0; i < Math.min(count, values.length); i++) {
                float value;
                try {
                    value = Float.parseFloat(values[i]);
                } catch (NumberFormatException | NullPointerException e) {
                    // An unparseable or null value is skipped and breaks the line, so no segment
                    // joins across the gap.
                    hasLast = false;
                    continue;
                }
                float x = left + step * i;
                // Only the top is clamped: 250 plots at the 200 line.
                float y = bottom - (bottom - top) * Math.min(value, MAX_VALUE) / MAX_VALUE;
                canvas.drawCircle(x, y, Utils.dpToPx(3), linePaint);
                if (hasLast) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
                lastX = x;
                lastY = y;
                hasLast = true;
            }
        }
    }
}
