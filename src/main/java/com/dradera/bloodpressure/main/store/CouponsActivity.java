/*
 * Lists the coupons that can be used for an amount passed in the launching intent, and returns the
 * one the user taps. initView reads the "money" extra and, if it is non-empty, asks StorePresenter
 * for coupons for the logged-in user and that amount. The presenter answers through getCounpon,
 * which fills couponList for CouponAdapter or shows the empty-state layout. onItemClick puts the
 * chosen CouponBean in the result under "coupon" with RESULT_OK and closes the screen.
 */
package com.dradera.bloodpressure.main.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.store.bean.CouponBean;
import com.dradera.bloodpressure.main.store.iviewer.IGetCouponsViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity implements IGetCouponsViewer,AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.coupon_empty)
    RelativeLayout couponEmpty;
    private CouponAdapter adapter;
    private StorePresenter presenter;
    private List<CouponBean> couponList;
    private ListView couponLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_coupons;
    }

    public void initView() {
        tvTitle.setText("优惠券选择");

        // The launching intent must carry an extras bundle, or getExtras() returns null and this
        // line fails. A missing or empty "money" only skips the request below, so getCounpon never
        // runs.
        String price = getIntent().getExtras().getString("money");
        couponLv = (ListView) findViewById(R.id.coupon_lv);
        // The list is created before the adapter is attached, so the first getCount sees an empty
        // list rather than null.
        couponList = new ArrayList<>();
        adapter = new CouponAdapter();
        couponLv.setAdapter(adapter);
        couponLv.setOnItemClickListener(this);
        presenter = StorePresenter.getInstance();
        if (!TextUtils.isEmpty(price)){
            // The loading view stays up until the presenter calls back through getCounpon, which
            // hides it.
            showLoadingView();
            presenter.getCoupon(BpApplication.getInstance().getLoginUserId(),price,this);
        }

    }

    @OnClick(R.id.tv_left)
    public void onClick(View v) {
        finish();
    }


    /**
     * Reads couponList directly, so changes to the list show only after notifyDataSetChanged.
     */
    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (couponList != null) {
                return couponList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return couponList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            CouponHolder holder;
            // Rows are recycled: a new row is inflated and its three TextViews are cached in a
            // CouponHolder tag only when no convertView is offered. Otherwise the cached holder is
            // reused to avoid repeated findViewById calls.
            if (convertView == null) {
                holder = new CouponHolder();
                convertView = LayoutInflater.from(CouponsActivity.this).inflate(R.layout.item_coupon, null);
                holder.couponValue = (TextView) convertView.findViewById(R.id.coupon_value);
                holder.couponTime = (TextView) convertView.findViewById(R.id.coupon_time);
                holder.couponMeet = (TextView) convertView.findViewById(R.id.coupon_meet);
                convertView.setTag(holder);
            }else {
                holder = (CouponHolder) convertView.getTag();
            }

            // Worked example: a coupon with coupons_money 10 and money 100 shows "10元" as its
            // value and "满100元可用" as its condition.
            holder.couponValue.setText(couponList.get(i).getCoupons_money()+"元");
            holder.couponMeet.setText("满"+couponList.get(i).getMoney()+"元可用");
            holder.couponTime.setText(couponList.get(i).getFailuretime());

            return convertView;
        }
    }

    private class CouponHolder {
        TextView couponValue;
        TextView couponTime;
        TextView couponMeet;
    }

    @Override
    public void getCounpon(List<CouponBean> couponBeans) {
        hideLoadingView();
        // A null or empty result shows the empty-state layout and leaves the list untouched. Any
        // other result hides that layout and redraws the list.
        if (couponBeans != null && couponBeans.size() > 0){
            couponEmpty.setVisibility(View.GONE);
            // New coupons are appended to whatever couponList already holds, not swapped in.
            couponList.addAll(couponBeans);
            adapter.notifyDataSetChanged();
        }else {
            couponEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        couponList.get(position).getId();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The bean is passed by serialization, so the caller gets a copy of the chosen coupon from
        // the result intent's extras under "coupon".
        bundle.putSerializable("coupon",couponList.get(position));
        intent.putExtras(bundle);
        CouponsActivity.this.setResult(RESULT_OK,intent);
        finish();
    }
}
