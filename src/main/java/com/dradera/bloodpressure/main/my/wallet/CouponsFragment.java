/*
 * Shows the current user's coupons in a list. initView attaches an adapter backed by couponList,
 * then asks the shared MyPresenter for the user's coupons and passes this fragment as the viewer.
 * The presenter reports back through getCouponList, which copies the result into couponList and
 * refreshes the adapter. A null or empty result shows the empty-state layout instead.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IGetMyCouponsViewer;
import com.dradera.bloodpressure.main.store.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragment extends BaseFragment implements IGetMyCouponsViewer {

    @BindView(R.id.coupon_empty)
    RelativeLayout couponEmpty;
    @BindView(R.id.coupons_lv)
    ListView couponsLv;
    /**
     * Backing list for the adapter. It is refilled in place, never reassigned, so the adapter
     * reading this field sees each update.
     */
    private List<CouponBean> couponList;
    private CouponsAdapter adapter;
    private MyPresenter presenter;

    @Override
    public void initView() {
        // couponList and the adapter must exist before the request below is sent, because the
        // callback writes into couponList and notifies adapter.
        couponList = new ArrayList<>();
        adapter = new CouponsAdapter();
        couponsLv.setAdapter(adapter);

        presenter = MyPresenter.getInstance();

        presenter.getCouponList(BpApplication.getInstance().getCurrentUserId(),this);

    }

    @Override
    public void getCouponList(List<CouponBean> list) {
        // A null or empty result shows couponEmpty and returns before touching the list.
        if(list==null||list.size()==0) {
            couponEmpty.setVisibility(View.VISIBLE);
            return;
        }
        couponEmpty.setVisibility(View.GONE);

        // Clear then addAll keeps the same list object: a result of three coupons replaces any
        // earlier rows, and getCount then returns 3.
        couponList.clear();
        couponList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coupons_fragment;
    }


    public class CouponsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 while couponList has not been created.
            if(couponList!=null) return couponList.size();
            return 0;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            CouponsHolder holder;
            // A row handed back for reuse carries its holder through setTag, so the findViewById
            // lookups run only when a row is inflated.
            if(view==null){
                holder = new CouponsHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_coupon,null);
                holder.couponValue = (TextView) view.findViewById(R.id.coupon_value);
                holder.couponTime = (TextView) view.findViewById(R.id.coupon_time);
                holder.couponMeet = (TextView) view.findViewById(R.id.coupon_meet);
                view.setTag(holder);
            }else{
                holder = (CouponsHolder) view.getTag();
            }

            // Each row shows the coupon amount with a 元 suffix, the spending threshold as 满X元可用
            // (money 100 gives 满100元可用), and the failuretime text unchanged.
            holder.couponValue.setText(couponList.get(i).getCoupons_money()+"元");
            holder.couponMeet.setText("满"+couponList.get(i).getMoney()+"元可用");
            holder.couponTime.setText(couponList.get(i).getFailuretime());

            return view;
        }
    }


    /**
     * Holds the three row TextViews so getView looks them up once per inflated row.
     */
    public class CouponsHolder{
        TextView couponValue;
        TextView couponTime;
        TextView couponMeet;
    }
}
