/*
 * Draws a pink graph-paper grid and, on top of it, a waveform of integer samples as one connected
 * path, one sample per x step, which can be scrolled sideways by dragging. setData or
 * setDataString stores the samples and calls initNum, which derives spacing, baseline and the
 * scroll limit from the current view size; onDraw then paints the grid and the wave. Touch moves
 * add to x_change, and each draw folds that into x_changed and clamps it, so the drag offset
 * survives between frames. A press that moves less than 10 px on both axes is treated as a click.
 */
package com.dradera.bloodpressure.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradera.bloodpressure.BpApplication;

import java.util.ArrayList;

public class EcgsView extends View {

    protected int mGridColor = Color.parseColor("#EDA5B5");// 大方格线条颜色
    protected int mSGridColor = Color.parseColor("#EFE4F1");// 小方格线条颜色
    protected int mBackgroundColor = Color.parseColor("#F0EAF2"); //背景颜色
    protected int mECGWaveColor = Color.parseColor("#666666"); //波形颜色

    /**
     * Large cells are 50 px and small cells 10 px; both the grid drawing and the sample spacing in
     * initNum derive from these.
     */
    protected int mGridWidth = 50;
    protected int mSGridWidth = 10;
    private ArrayList<Integer> data_source; // 原始数据
    protected Paint mPaint;
    private int mWidth;
    private int mHeight;
    private float gap_x; //点与点之间的X轴距离gap
    private int dataNum_per_grid = 32; //默认一个大格子的点数
    private int grid_hori;//水平放置几个大格子
    private int grid_ver;//垂直放置几个大格子
    private int rect_high = 0;//矩形的高
    private float y_center; // 基准线所在Y坐标
    private int xori = 0;
    private float x_change; // 原始点的 偏移量
    /**
     * initNum resets it to 0 whenever new data is set.
     */
    private float x_changed; // 累计偏移量，多次绘制之间保留
    private float offset_x_max; // 原始点偏移最大值
    private int data_num; // 所有数据的点数
    private float rect_gap_x; //点矩形
    private float rect_width; //点矩形
    private float multiple_for_rect_width;

    public EcgsView(Context context) {
        super(context);
    }

    public EcgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only these two sizes are updated here; gap_x, y_center and the scroll limit keep the
        // values initNum computed when data was last set.
        mWidth = w;
        mHeight = h;
        BpApplication.logInfo("本页面宽1： " + mWidth + "  高:" + mHeight);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first because drawColor fills the whole canvas and would hide
        // a wave drawn before it.
        initBackground(canvas);
        DrawECGWave(canvas);
    }

    private void initNum() {
        xori = 0;
        //整个view的宽与高
        mWidth = getWidth();
        mHeight = getHeight();
        grid_hori = (mHeight) / (mGridWidth);
        grid_ver = mWidth / (mGridWidth);
        //高减去矩形的高度除二就是Y轴的中点值
        y_center = ((mHeight - rect_high) / 2);

        // Integer division: 50 / 32 gives 1, so samples are 1 px apart.
        gap_x = mGridWidth / dataNum_per_grid; // 原始点之间的间隔

        // 初始化默认参数
        x_change = 0;
        x_changed = 0;
        // data_source must already be set, since its size is read here.
        data_num = data_source.size(); // 总点数
        // Most negative allowed scroll offset: with 1500 samples on a 1000 px view it is 1000 -
        // 1500 = -500, so dragging can shift the wave left until its last sample sits at x = 999.
        offset_x_max = mWidth - gap_x * data_num;

        //点矩形间隔
        rect_gap_x = (float) mWidth / data_num;

        //矩形点宽度
        rect_width = (float) mWidth * mWidth / (gap_x * data_num);
        //扩大倍数
        multiple_for_rect_width = mWidth / rect_width;


        BpApplication.logInfo("本页面宽2： " + mWidth + "  高:" + mHeight+"--基准线--"+y_center);

    }


    // 背景网格

    private void initBackground(Canvas canvas) {
        mPaint = new Paint();
        // Small-cell lines are drawn before large-cell lines so the large lines, in mGridColor,
        // stay visible where both fall.
        canvas.drawColor(mBackgroundColor);
        int sVerticalNum = mWidth / mSGridWidth;
        int sHorizontalNum = mHeight / mSGridWidth;

        mPaint.setColor(mSGridColor);
        mPaint.setStrokeWidth(2);

        // The +1 adds the closing line: a 1000 px width gives 100 cells and 101 lines at x = 0,
        // 10, ..., 1000.
        for (int i = 0; i < sVerticalNum + 1; i++) {
            canvas.drawLine(mSGridWidth * i, 0, mSGridWidth * i, mHeight,
                    mPaint);
        }

        for (int i = 0; i < sHorizontalNum + 1; i++) {
            canvas.drawLine(0, mSGridWidth * i, mWidth, mSGridWidth * i,
                    mPaint);
        }

        int verticalNum = mWidth / mGridWidth;
        int horizontalNum = mHeight / mGridWidth;

        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(2);



        for (int i = 0; i < verticalNum + 1; i++) {
            canvas.drawLine(mGridWidth * i, 0, mGridWidth * i, mHeight,
                    mPaint);
        }

        for (int i = 0; i < horizontalNum + 1; i++) {
            canvas.drawLine(0, mGridWidth * i, mWidth, mGridWidth * i, mPaint);
        }
    }

    // 从data_source中画波形
    private void DrawECGWave(Canvas canvas) {
        // Only the grid is drawn until a non-empty sample list has been set.
        if (data_source==null||data_source.size() == 0) {
            return;
        } else {
            Paint paint_ecg = new Paint();
            paint_ecg.setStyle(Paint.Style.STROKE);
            paint_ecg.setColor(mECGWaveColor);
            paint_ecg.setStrokeWidth(2);
            Path path_ecg = new Path(); //点画线

            x_changed += x_change;
            x_change = 0;
            // Clamps the accumulated offset between offset_x_max and xori (0), so the wave cannot
            // be dragged right of its start or left beyond its end; each point's x below is xori +
            // gap_x * n + x_changed.
            if (x_changed > xori)
                x_changed = xori;
            else if (x_changed < offset_x_max)
                x_changed = offset_x_max;

            // 第一个落在可见区域内的点作为起点，找不到时从头开始
            int start = 0;

            for (int n = 0; n < data_source.size(); n++) {
                float tr = xori + gap_x * n + x_changed;
                if (tr >= 0) {
                    path_ecg.moveTo(tr, getY_coordinate(data_source.get(n)));
                    start = n;
                    break;
                }
            }

            for (int n = start; n < data_source.size(); n++) {

                // Samples past the right edge are skipped, but the test allows one gap_x beyond
                // mWidth so the line still reaches the edge; the loop keeps checking every
                // remaining sample rather than stopping.
                if (xori + gap_x * n + x_changed < mWidth + gap_x)
                    path_ecg.lineTo(xori + gap_x * n + x_changed, getY_coordinate(data_source.get(n)));
            }
            canvas.drawPath(path_ecg, paint_ecg);
        }
    }

    //按下时触点在屏幕中的坐标
    private static float rawStartX,rawStartY;
    /**
     * These fields are static, so every EcgsView instance shares one set of gesture coordinates.
     */
    private static float startX = 0;
    private static float startY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //先获取触控事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                //记录初始坐标
                startX = event.getX();

                //获取当前触摸点在整个屏幕里的位置
                rawStartX = event.getRawX();
                rawStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance from the previous move; the next onDraw adds it to x_changed once.
                x_change += (event.getX() - startX);
                startX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                //此处主要是判断，这次触摸事件是否是个单击事件
                //弹起时记录此时触摸点在整个屏幕里的位置
                float rawEndX = event.getRawX();
                float rawEndY = event.getRawY();


                // Screen coordinates are compared so the view's position does not matter; under 10
                // px of travel on both axes counts as a tap and fires the click listener through
                // callOnClick, otherwise the gesture was a drag.
                if ((Math.abs(rawEndX - rawStartX) < 10) && (Math.abs(rawEndY - rawStartY) < 10)) {

                    return super.callOnClick();
                } else
                    BpApplication.logInfo("button已移动");
                break;

        }
        // Returning true for every action, including DOWN, keeps the gesture's later MOVE and UP
        // events coming to this view.
        return true;
    }

    private float getY_coordinate(int data) {
        int max_data_range = 128; //数据值上限

        // Flips the sample so larger values rise: a value of 128 lands on the baseline, and with
        // y_center 200 a value of 100 maps to y = 228, below it.
        return max_data_range - data + y_center;

    }

    public void setData(ArrayList<Integer> mList) {
        // Keeps a reference to the caller's list, not a copy, so later edits to it show on the
        // next draw, while data_num and the scroll limit stay as initNum set them.
        this.data_source = mList;
        // 初始化参数
        initNum();
        invalidate();

    }

    //设置数据为字符串类型
    public void setDataString(ArrayList<String> mList) {

        ArrayList<Integer> list_integer = new ArrayList<Integer>();
        for (int i = 0; i < mList.size(); i++) {
            // A non-numeric string makes Integer.parseInt throw before data_source is replaced, so
            // the previous samples remain.
            list_integer.add(Integer.parseInt(mList.get(i)));
        }
        this.data_source = list_integer;
        // 初始化参数
        initNum();

        invalidate();

    }

}
