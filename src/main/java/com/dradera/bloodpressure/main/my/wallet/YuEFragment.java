/*
 * Shows the current user's money balance and transaction history, and opens TopUpActivity from the
 * withdrawal_tv button. The balance is fetched through MyPresenter in initView, again on every
 * onResume, and whenever EventBus delivers a Double to YuEEvent. Each fetch reports back to
 * getWalletYuESuccess, which writes the balance text and refills list for AccountMoneyAdapter. The
 * fragment registers with the default EventBus in initView and unregisters in onDestroy.
 */
package com.dradera.bloodpressure.main.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.main.my.bean.YuEBean;
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.IMyWalletYueEViewer;
import com.dradera.bloodpressure.main.store.TopUpActivity;
import com.dradera.bloodpressure.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuEFragment extends BaseFragment implements IMyWalletYueEViewer {
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.call_tv)
    TextView callTv;
    @BindView(R.id.detail_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.account_money)
    ListView accountMoneyLv;
    private AccountMoneyAdapter adapter;

    private List<YuEBean.MoneyDetail> list;
    private MyPresenter presenter;

    @BindView(R.id.withdrawal_tv)
    TextView withdrawalTv;

    @Override
    public void initView() {
        // This registration pairs with the unregister in onDestroy; YuEEvent receives posts only
        // in between.
        EventBus.getDefault().register(this);

        list = new ArrayList<>();
        adapter = new AccountMoneyAdapter();
        accountMoneyLv.setAdapter(adapter);
        callTv.setText("元");

        // presenter must be set before initYuE, which dereferences it.
        presenter = MyPresenter.getInstance();
        initYuE();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, for example after returning from
        // TopUpActivity, then clears the shared Constant.isUpdateMoney flag.
        initYuE();

        Constant.isUpdateMoney = false;
    }

    private void initYuE() {
        // The presenter replies through getWalletYuESuccess, because this fragment is passed as
        // the viewer.
        presenter.getMyWalletYuE(BpApplication.getInstance().getCurrentUserId(),this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yu_e_fragment;
    }

    @OnClick(R.id.withdrawal_tv)
    public void onClick(View view) {
        // Open the top-up screen with the current balance
        Intent intent = new Intent(getActivity(), TopUpActivity.class);
        Bundle bundle = new Bundle();
        // The extra carries the balance text as displayed, so an empty server value arrives as
        // 0.00.
        bundle.putString("yue",moneyTv.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void getWalletYuESuccess(YuEBean bean) {
        if(bean==null) return;

        // A missing or empty balance is shown as 0.00.
        if(TextUtils.isEmpty(bean.getMoney())){
            moneyTv.setText("0.00");
        }else{
            moneyTv.setText(bean.getMoney());
        }

        // With no history the method returns after setting the balance, and the header and list
        // keep their earlier state.
        if(bean.getList()==null||bean.getList().size()==0) return;
        titleLayout.setVisibility(View.VISIBLE);

        list.clear();
        list.addAll(bean.getList());
        adapter.notifyDataSetChanged();

    }

    /**
     * Runs on the main thread for any Double posted to the default EventBus. The value is only
     * logged; the balance itself is fetched again from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void YuEEvent(Double balance) {
        BpApplication.logDebugMessage("-------我的钱包,收到余额更新通知--------" + balance);
        initYuE();

    }

    public class AccountMoneyAdapter extends BaseAdapter {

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
            // Types 1 and 3 show the amount with +, and type 2 shows it with -. For example, type
            // 2 with money 20 gives -20元. Any other type sets no amount text.
            if(list.get(i).getType().equals("1")){
                holder.moneyTv.setText("+" + list.get(i).getMoney() + "元");
            }else if(list.get(i).getType().equals("2")){
                holder.moneyTv.setText("-" + list.get(i).getMoney() + "元");
            }else if(list.get(i).getType().equals("3")){
                holder.moneyTv.setText("+" + list.get(i).getMoney() + "元");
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
