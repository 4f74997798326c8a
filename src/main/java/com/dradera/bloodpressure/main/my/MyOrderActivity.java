/*
 * Hosts four order tabs in a ViewPager, each page a MyOrderFragment for one order type. Callers
 * open a chosen tab with the intent from getShowTabIntent. initView reads that index, and
 * OrderAdapter hands each page its position as the order type.
 */
package com.dradera.bloodpressure.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.tl_order_type)
    TabLayout tlOrderType;
    @BindView(R.id.vp_orders)
    ViewPager vpOrders;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private String[] orderTabNames = {"待付款", "待收货", "待评价", "退换货"};
    private int tabIndex=0;

    /**
     * Builds the launch intent; initView reads the index back under the same "selected_tab" key
     * and uses 0 when it is absent.
     */
    public static Intent getShowTabIntent(Context context,int selectTabIndex) {
        Intent intent=new Intent(context,MyOrderActivity.class);
        intent.putExtra("selected_tab",selectTabIndex);
        return intent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }



    public void initView() {
        tvTitle.setText("我的订单");
        // Tab titles come from OrderAdapter.getPageTitle once the adapter is set on the pager
        // below, since setupWithViewPager follows the pager's adapter changes.
        tlOrderType.setupWithViewPager(vpOrders);
        vpOrders.setAdapter(new OrderAdapter(getSupportFragmentManager()));
        tabIndex = getIntent().getIntExtra("selected_tab", 0);
        vpOrders.setCurrentItem(tabIndex);
    }

    @OnClick({ R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_left:
                finish();
                break;
        }
    }

    private class OrderAdapter extends FragmentPagerAdapter {

        public OrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //复用已有的 fragment 时也要设置对应的订单类型
            MyOrderFragment fragment= (MyOrderFragment) super.instantiateItem(container, position);
            // The page position, 0 to 3, becomes the fragment's orderType, which decides which
            // order status it requests.
            fragment.initData(position);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // A new page carries no order type; instantiateItem supplies it right after this
            // returns.
            return new MyOrderFragment();
        }

        @Override
        public int getCount() {
            // The page count follows the tab names, so each added name adds a page whose position
            // is passed to initData.
            return orderTabNames.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return orderTabNames[position];
        }
    }

}
