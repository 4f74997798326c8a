/*
 * Shows the current user's points total and points history, reusing the yu_e_fragment layout.
 * initView relabels that layout for points, hides the withdrawal button, attaches the adapter and
 * asks MyPresenter for the data, with this fragment as the viewer. getIntegralInfo fills in the
 * total. When history entries exist, it also reveals the header, copies the entries into list and
 * refreshes IntegralAdapter, which turns each entry's type code into a signed amount.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.text.TextUtils;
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
import com.dradera.bloodpressure.main.my.bean.IntegralBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IGetIntegralViewer;

import java.util.ArrayList;
import java.util.List;

public class IntegralFragment extends BaseFragment implements IGetIntegralViewer {
    @BindView(R.id.money)
    TextView integral;
    @BindView(R.id.money_tv)
    TextView integralTv;
    @BindView(R.id.withdrawal_tv)
    TextView withdrawalTv;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.detail_title_layout)
    RelativeLayout detailTitleLayout;
    /**
     * Bound to the shared layout's account_money list, which here holds points entries instead of
     * money entries.
     */
    @BindView(R.id.account_money)
    ListView accountIntegralLv;
    private IntegralAdapter adapter;

    private List<IntegralBean.IntegralData> list;
    private MyPresenter presenter;


    @Override
    public void initView() {
        // The adapter and list are both ready before the request below, since the callback writes
        // into list and notifies adapter.
        adapter = new IntegralAdapter();
        list = new ArrayList<>();
        accountIntegralLv.setAdapter(adapter);

        presenter = MyPresenter.getInstance();
        // The shared layout's labels are overwritten with points wording, and its withdrawal
        // button is hidden on this page.
        integral.setText("剩余积分");
        callTv.setText("积分");
        withdrawalTv.setVisibility(View.GONE);
        presenter.getIntegralInfo(BpApplication.getInstance().getCurrentUserId(),this);
    }

    @Override
    public void getIntegralInfo(IntegralBean bean) {
        // A null bean leaves the screen unchanged.
        if(bean==null) return;

        // An empty or null total is shown as 0.
        if(TextUtils.isEmpty(bean.getIntegral())){
            integralTv.setText("0");
        }else{
            integralTv.setText(bean.getIntegral());
        }

        // With no history entries the method stops after the total, and the header keeps whatever
        // visibility it already had.
        if(bean.getList()==null||bean.getList().size()==0) return;
        detailTitleLayout.setVisibility(View.VISIBLE);

        list.clear();
        list.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yu_e_fragment;
    }

    public class IntegralAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if(list!=null){
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if(view==null){
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_account_money,null);
                holder.moneyName = (TextView) view.findViewById(R.id.item_money_name);
                holder.moneyTime = (TextView) view.findViewById(R.id.item_money_time);
                holder.moneyTv = (TextView) view.findViewById(R.id.item_money_tv);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            holder.moneyName.setText(list.get(i).getTypename());
            holder.moneyTime.setText(list.get(i).getCreatetime());

            // A null type becomes an empty string so the String switch does not throw. The empty
            // string then falls through to the default label.
            String type = list.get(i).getType()!=null?list.get(i).getType():"";
            String moneyTxt = list.get(i).getIntegral();
            // Types 1, 2, 4 and 5 add points, and 3 and 6 subtract them. For example, type 3 with
            // integral 50 shows -50积分, and any other code shows 异常积分类型.
            switch (type) {
                case "1":
                case "2":
                case "4":
                case "5":
                    holder.moneyTv.setText("+" + moneyTxt+ "积分");
                    break;
                case "3":
                case "6":
                    holder.moneyTv.setText("-" + moneyTxt + "积分");
                    break;
                default:

                    holder.moneyTv.setText("异常积分类型");
                    break;
            }

            return view;
        }

        private class ViewHolder{
            TextView moneyName;
            TextView moneyTime;
            TextView moneyTv;
        }
    }

}
