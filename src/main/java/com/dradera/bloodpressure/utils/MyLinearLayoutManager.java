/*
 * Wraps LinearLayoutManager so an IndexOutOfBoundsException from onLayoutChildren is logged
 * through CrashLog and dropped; any other exception still propagates.
 */
package com.dradera.bloodpressure.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表数据在布局过程中被整体替换时，RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency
 * detected）；这里吞掉该异常，下一次布局即恢复正常
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The layout pass that threw is left unfinished for that frame.
            CrashLog.i("MyLinearLayoutManager", e.toString());
        }
    }
}
