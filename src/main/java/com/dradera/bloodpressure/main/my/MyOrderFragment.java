/*
 * Lists the logged-in user's orders for one tab and, for the first tab, counts down each order's
 * remaining time. The pager calls initData with the tab position as orderType, and getOrders maps
 * it to a status code for MyPresenter, whose reply arrives in getMyOrderList. That method fills
 * listData, which the adapter shows, and for tab 0 starts a MyThread. Every second the thread
 * rewrites each order's time text and posts to the handler so the rows are refreshed. The volatile
 * timeThread and endThread fields stop old countdowns, and onResume, onRefresh and a "refresh"
 * EventBus string all reload.
 */
package com.dradera.bloodpressure.main.my;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.main.my.adapter.OrderAdapter;
import com.dradera.bloodpressure.main.my.bean.OrderListBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IMyOrderViewer;
import com.dradera.bloodpressure.widget.refreshview.RefreshRecyclerView;
import com.dradera.bloodpressure.widget.refreshview.base.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends BaseFragment implements BaseRefreshLayout.OnRefreshListener, IMyOrderViewer {

    public int orderType = -1;//0待付款 1待收货 2待评价 3退换货
    /**
     * Shared by the adapter and the countdown thread; it is cleared and refilled in place, so both
     * keep working on the same list object.
     */
    private List<OrderListBean> listData = new ArrayList<>();
    @BindView(R.id.my_order_empty)
    RelativeLayout myOrderEmpty;
    @BindView(R.id.rv_orders)
    RefreshRecyclerView rvOrders;
    private OrderAdapter orderAdapter;
    private MyPresenter presenter;

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvOrders.setLoadMoreEnable(false);
        rvOrders.setOnRefreshListener(this);
        rvOrders.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter(getActivity(), listData);
        rvOrders.getRecyclerView().setAdapter(orderAdapter);
        ((SimpleItemAnimator) rvOrders.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        presenter = MyPresenter.getInstance();
    }

    public void initData(int orderType) {
        this.orderType = orderType;
        // Before the fragment is resumed, the load is left to onResume, which calls getOrders
        // itself.
        if (isResumed()) {
            getOrders();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_my_order;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pending tick messages are dropped and the running countdown is told to stop before
        // reloading; for tab 0, getMyOrderList starts a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            endThread = true;
        }
        getOrders();
    }

    public void getOrders() {
        // The tab index maps to the status string sent: 0 to "1", 1 to "3", 2 to "4" and 3 to "5";
        // the initial -1, before initData runs, sends nothing.
        switch (orderType) {
            case 0:
                presenter.getMyOrderList(BpApplication.getInstance().getLoginUserId(), "1", this);
                break;
            case 1:
                presenter.getMyOrderList(BpApplication.getInstance().getLoginUserId(), "3", this);
                break;
            case 2:
                presenter.getMyOrderList(BpApplication.getInstance().getLoginUserId(), "4", this);
                break;
            case 3:
                presenter.getMyOrderList(BpApplication.getInstance().getLoginUserId(), "5", this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        handler.removeCallbacksAndMessages(null);
        endThread = true;
        getOrders();
    }

    @Override
    public void getMyOrderList(List<OrderListBean> orderList) {
        // Both views are null once the binding has been unbound, so a reply arriving after that is
        // ignored.
        if (myOrderEmpty == null || rvOrders == null) {
            return;
        }
        rvOrders.refreshComplete();
        if (orderList == null || orderList.size() == 0) {
            myOrderEmpty.setVisibility(View.VISIBLE);
            rvOrders.setVisibility(View.GONE);
        } else {
            //倒着移除防止数组越界
            for (int i = orderList.size() - 1; i >= 0; i--) {
                // Orders whose time parses below zero are dropped; getTime must hold a number
                // here, or parseLong throws.
                if (Long.parseLong(orderList.get(i).getTime()) < 0) {
                    orderList.remove(i);
                }
            }
            if (orderList.size() == 0) {
                myOrderEmpty.setVisibility(View.VISIBLE);
                rvOrders.setVisibility(View.GONE);
            } else {
                myOrderEmpty.setVisibility(View.GONE);
                rvOrders.setVisibility(View.VISIBLE);

                for (int i = 0; i < orderList.size(); i++) {
                    String time = orderList.get(i).getTime();
                    // The numeric time becomes the countdown in seconds that MyThread decrements.
                    orderList.get(i).setCountTime(Long.parseLong(time));
                }
                listData.clear();
                listData.addAll(orderList);

                if (orderType == 0) {
                    // Resetting endThread and replacing timeThread makes any earlier thread exit
                    // at its next check, because it is no longer the current one.
                    endThread = false;
                    timeThread = new MyThread(listData);
                    new Thread(timeThread).start();
                }
                orderAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onError(String msg) {
        super.onError(msg);
        showToast(msg);
    }

    /**
     * Both fields are written on the main thread and read on the countdown thread, hence volatile.
     */
    volatile MyThread timeThread;
    volatile boolean endThread;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(String msg) {
        // Only the exact lowercase string "refresh" triggers a reload.
        if (msg.equals("refresh")) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        endThread = true;
    }

    class MyThread implements Runnable {
        List<OrderListBean> listData;

        public MyThread(List<OrderListBean> listData) {
            this.listData = listData;
        }

        @Override
        public void run() {
            while (true) {
                // Exits when stopped, or when a newer MyThread has replaced this one.
                if (endThread || timeThread != this) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                    for (int i = 0; i < listData.size(); i++) {
                        // Example: a count of 125 s gives 125000 ms, m = 2 and s = 5, shown as "2
                        // 分 05 秒", and the count then drops to 124. At 1 s the count is no longer
                        // reduced, so the text stays at "0 分 01 秒".
                        long TotalTime = listData.get(i).getCountTime() * 1000;
                        long m = (TotalTime / 1000) / 60;
                        long s = (TotalTime / 1000) % 60;
                        SpannableStringBuilder builder =
                                new SpannableStringBuilder("");
                        builder.append(String.valueOf(m), new AbsoluteSizeSpan(18, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(" 分 ", new ForegroundColorSpan(getResources()
                                .getColor(R.color.colorGrayText)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(s < 10 ? "0" + s : String.valueOf(s), new AbsoluteSizeSpan(18, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(" 秒", new ForegroundColorSpan(getResources()
                                .getColor(R.color.colorGrayText)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        listData.get(i).setTime("剩余" + builder.toString());
                        if (TotalTime > 1000) {
                            TotalTime = TotalTime - 1000;
                            long countTime = TotalTime / 1000;
                            listData.get(i).setCountTime(countTime);
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    // The list changes on this thread, but the adapter is refreshed only on the
                    // handler's thread.
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment, which is where handleMessage
     * and the adapter refresh run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                orderAdapter.notifyData();
            }
        }
    };


}
