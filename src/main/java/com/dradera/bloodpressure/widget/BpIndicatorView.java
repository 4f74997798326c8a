/*
 * Draws a row of page dots for a ViewPager: the selected page is a pill made of two circles joined
 * by a rectangle, and every other page is a small circle drawn with a second paint. setViewPager
 * reads the pager's current item and page count, then registers this view for page and adapter
 * changes. onPageSelected updates the position and onAdapterChanged updates the count; both call
 * invalidate so that onDraw repaints from these two fields. Nothing is drawn while the count is 0.
 */
package com.dradera.bloodpressure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dradera.bloodpressure.utils.Utils;

public class BpIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    /**
     * Pixel sizes from Utils.dpToPx of 3, 4 and 10: dot radius, the distance from the pill's
     * centre to each end circle's centre, and the step between dot centres.
     */
    private static final int INDICATOR_RADIUS = Utils.dpToPx(3);
    private static final int CURRENT_HALF_LENGTH = Utils.dpToPx(4);
    private static final int INDICATOR_INTERVAL = Utils.dpToPx(10);

    private int currentPosition = 0;
    private int totalCount = 0;
    private Paint currentPaint = new Paint();
    private Paint otherPaint;

    public BpIndicatorView(Context context) {
        this(context, null);
    }

    public BpIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentPaint.setColor(Color.parseColor("#FFFEFEFE"));
        otherPaint = new Paint();
        otherPaint.setColor(Color.parseColor("#FFD4D4D4"));
    }


    /**
     * Reads the current position and the page count of an adapter already set; onAdapterChanged
     * updates the count when the pager's adapter is set later.
     */
    public void setViewPager(ViewPager viewPager){
        this.currentPosition = viewPager.getCurrentItem();
        this.totalCount = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early before any pager with an adapter is attached, or when the adapter has no
        // pages.
        if(totalCount == 0) return;
        // The pill sits at the horizontal centre, and the row is centred vertically in the height
        // above the bottom padding; for example, height 40 with bottom padding 10 gives y = 15.
        PointF originPoint = new PointF(getWidth() / 2.0f, (getHeight() - getPaddingBottom()) / 2.0f);
        drawCurrent(canvas,originPoint);
        for (int i = 0;i<totalCount;i++){
            if(i == currentPosition) continue;
            PointF p = new PointF();
            p.y = originPoint.y;
            // Dots are pushed a further half-length away on the pill's side to make room for it.
            // With 3 pages and current 1, the dots land at -14 and +14 dp from centre, while the
            // pill reaches ±7 dp, leaving the same 4 dp gap as between two plain dots spaced 10 dp
            // apart.
            p.x = originPoint.x + (i - currentPosition)*INDICATOR_INTERVAL + (i < currentPosition ? -CURRENT_HALF_LENGTH : CURRENT_HALF_LENGTH);
            drawOther(canvas,p);
        }
    }

    private void drawCurrent(Canvas canvas,PointF p){
        PointF pl = new PointF(p.x - CURRENT_HALF_LENGTH,p.y);
        PointF pr = new PointF(p.x + CURRENT_HALF_LENGTH,p.y);
        canvas.drawCircle(pl.x,pl.y,INDICATOR_RADIUS,currentPaint);
        canvas.drawCircle(pr.x,pr.y,INDICATOR_RADIUS,currentPaint);
        // The rectangle spans the two circle centres with height twice the radius, so together
        // they form one pill 2×(4+3) = 14 dp wide.
        canvas.drawRect(pl.x,pl.y - INDICATOR_RADIUS,pr.x,pr.y + INDICATOR_RADIUS,currentPaint);
    }

    private void drawOther(Canvas canvas,PointF p){
        canvas.drawCircle(p.x,p.y,INDICATOR_RADIUS,otherPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // The count is read only here and in setViewPager, so pages added later to the same
        // adapter do not change the number of dots.
        this.totalCount = newAdapter != null ? newAdapter.getCount() : 0;
        invalidate();
    }
}
