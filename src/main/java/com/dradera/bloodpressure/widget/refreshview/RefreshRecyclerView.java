/*
 * A refresh layout that creates its own RecyclerView as its one full-size child. It reports
 * reaching the bottom to BaseRefreshLayout.loadMore, which decides whether to call the listener.
 */
package com.dradera.bloodpressure.widget.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dradera.bloodpressure.widget.refreshview.base.BaseRefreshLayout;

/**
 * 带下拉刷新、上拉加载的 RecyclerView；getRecyclerView 取内部列表设置布局管理器与适配器
 */
public class RefreshRecyclerView extends BaseRefreshLayout {

    private final RecyclerView recyclerView;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to scrolling down, and canScrollVertically(1) being false
                // means the end of the list is in view. Repeated calls at the bottom are filtered
                // by loadMore's loading flag.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
