/*
 * Draws two line waves over each other, the pink reference first and the grey live one on top.
 * Both setDatas forms change a list, set the view height and redraw; onDraw spreads each list
 * across the full width.
 */
package com.dradera.bloodpressure.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 心电波形：type 1 为参考波形，type 2 为实时波形；setDatas(value, heightDp) 向实时波形追加一点并
 * 去掉最早的一点，使波形向左滚动。heightDp 为视图高度（dp）。
 */
public class EcgView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<Integer> reference = new ArrayList<>();
    private ArrayList<Integer> live = new ArrayList<>();

    public EcgView(Context context) {
        this(context, null);
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2);
    }

    public void setDatas(int type, ArrayList<Integer> data, int heightDp) {
        if (type == 1) {
            // Copying keeps later edits to the caller's list out of the view; any type other than
            // 1 replaces the live wave.
            reference = new ArrayList<>(data);
        } else {
            live = new ArrayList<>(data);
        }
        setHeightDp(heightDp);
    }

    public void setDatas(int value, int heightDp) {
        live.add(value);
        // Length stays constant once above one point; from an empty list it holds a single point,
        // which drawWave skips until a longer list is set.
        if (live.size() > 1) {
            live.remove(0);
        }
        setHeightDp(heightDp);
    }

    private void setHeightDp(int heightDp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int px = Utils.dpToPx(heightDp);
        // Layout is requested only when the height really changes, and not while there are no
        // layout params; invalidate always runs.
        if (params != null && params.height != px) {
            params.height = px;
            setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#EDA5B5"));
        drawWave(canvas, reference);
        paint.setColor(Color.parseColor("#666666"));
        drawWave(canvas, live);
    }

    /** 以视图中线为基线，数值越大越高，点数铺满宽度 */
    private void drawWave(Canvas canvas, ArrayList<Integer> data) {
        if (data.size() < 2) return;
        // Width 600 and 301 points give a gap of 2, so points span x 0 to 600. Values are raw
        // pixels above the mid-line: 50 draws 50 px up, negatives go below.
        float gap = (float) getWidth() / (data.size() - 1);
        float center = getHeight() / 2f;
        for (int i = 1; i < data.size(); i++) {
            canvas.drawLine(gap * (i - 1), center - data.get(i - 1), gap * i, center - data.get(i), paint);
        }
    }
}
