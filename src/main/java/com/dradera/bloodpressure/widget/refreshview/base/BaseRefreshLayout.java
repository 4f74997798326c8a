/*
 * A SwipeRefreshLayout with its own listener type. The pull gesture is forwarded to onRefresh,
 * subclasses call loadMore at the bottom to reach onLoadMore, and refreshComplete ends both
 * states. Callers must call refreshComplete after each load, because until then the loading flag
 * blocks further load-more calls and the spinner stays up.
 */
package com.dradera.bloodpressure.widget.refreshview.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新与上拉加载的基础布局：下拉松手回调 onRefresh；开启加载更多时，子类在内容滚到底部时
 * 调用 loadMore 回调 onLoadMore。数据返回后调用 refreshComplete 收起。
 */
public abstract class BaseRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();

        /**
         * Empty by default, so listeners that only refresh need not implement it.
         */
        default void onLoadMore() {
        }
    }

    protected OnRefreshListener refreshListener;
    private boolean loadMoreEnable = true;
    private boolean loading;

    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once with the parent class. It reads refreshListener on each pull, so the
        // listener can be set or replaced later.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** 到底部时由子类调用；加载中或未开启时不重复回调 */
    protected void loadMore() {
        // Also skipped while a pull-to-refresh is running, so the two loads never overlap.
        if (loadMoreEnable && !loading && !isRefreshing() && refreshListener != null) {
            loading = true;
            refreshListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
        loading = false;
    }
}
