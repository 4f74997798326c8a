/*
 * Shows an order confirmation screen for the goods named in the launch intent, then submits the
 * order. onCreate reads the goods ids and optional quantities from the intent and asks
 * StorePresenter for the goods and the default address. The getGoodsDefAddress viewer callback
 * then fills the address card, the totals and the list. numList holds one quantity string per list
 * row, matched by index, and is shared by the totals code, the adapter's plus and minus buttons
 * and submission. A successful submit opens OrderPayActivity, closes this screen and posts a
 * SubmitEvent.
 */
package com.dradera.bloodpressure.main.store;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.store.bean.AddressBean;
import com.dradera.bloodpressure.main.store.bean.ConfirmOrderBean;
import com.dradera.bloodpressure.main.store.bean.SubmitBean;
import com.dradera.bloodpressure.main.store.bean.SubmitEvent;
import com.dradera.bloodpressure.main.store.iviewer.IConfirmOrderViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.slidelayout.SlideLayout;
import com.dradera.bloodpressure.utils.slidelayout.SlideManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderActivity extends BaseActivity implements IConfirmOrderViewer {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_is_normal)
    TextView tvIsNormal;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address_info)
    RelativeLayout rlAddressInfo;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_Money)
    TextView tvMoney;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    private LinearLayoutManager manager;
    private GoodsAdapter adapter;
    private List<ConfirmOrderBean.Shop> shopList;
    private AddressBean addressBean;
    private StorePresenter presenter;
    private String goodsId;
    /**
     * Id of the chosen address, written only by setAddress. It is sent with the order and passed
     * on to the payment screen.
     */
    private String addressId;
    /**
     * Quantity per row as decimal strings, kept parallel to shopList by index. If the intent
     * carries no list, this stays null until the load fills it with "1" for every row.
     */
    private List<String> numList;
    /**
     * Public static flag that is only read here, in onResume. When true, the chosen address is
     * dropped and the add-address prompt is shown.
     */
    public static boolean isEmptyAddress = false;

    /**
     * The cast requires numberList to be an ArrayList or null; any other List type throws
     * ClassCastException. Passing null makes every row start at quantity 1.
     */
    public static Intent getIntentMeTo(Context context, String goodsId, List<String> numberList) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putStringArrayListExtra("numberList", (ArrayList<String>) numberList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("确认订单");
        manager = new LinearLayoutManager(this);
        rvGoods.setLayoutManager(manager);
        goodsId = getIntent().getStringExtra("goods_id");
        numList = getIntent().getStringArrayListExtra("numberList");
        shopList = new ArrayList<>();
        adapter = new GoodsAdapter(shopList);
        rvGoods.setAdapter(adapter);
        presenter = StorePresenter.getInstance();
        // With no goods id nothing is fetched, the list stays empty and the loading view is not
        // shown.
        if (!TextUtils.isEmpty(goodsId))
        {
            showLoadingView();
            // The logged-in user's id goes along with the goods id. The result comes back through
            // getGoodsDefAddress or onError, and both hide the loading view.
            presenter.getGoodsDefAddress(goodsId, BpApplication.getInstance().getLoginUserId(),this);
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_submit, R.id.tv_add_address, R.id.rl_address_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_add_address:
            case R.id.rl_address_info:
                // Both the add prompt and the filled address card open the address manager.
                // Request code 100 is matched in onActivityResult.
                Intent intent = new Intent(this,AddressManagerActivity.class);
                startActivityForResult(intent,100);
                break;
            case R.id.tv_submit:
                // An address must be chosen before submitting. addressBean is set from the load or
                // the address picker and cleared by onResume when the flag is set.
                if(addressBean == null)
                {
                    showToast("请选择收货地址");
                    return;
                }
                showLoadingView();
                // Both lists are joined with commas and no trailing comma. For example, quantities
                // ["2","1"] become "2,1" and rows with ids 7 and 9 become "7,9". The i-th quantity
                // pairs with the i-th row id.
                StringBuffer array = new StringBuffer();
                StringBuffer goods_id = new StringBuffer();
                for (int i = 0;i < numList.size();i++)
                {
                    array.append(numList.get(i));
                    if(i < numList.size() -1)
                    {
                        array.append(",");
                    }
                }
                for (int i = 0;i < adapter.shopLists.size();i++)
                {
                    goods_id.append(adapter.shopLists.get(i).getId());
                    if(i < adapter.shopLists.size() -1)
                    {
                        goods_id.append(",");
                    }
                }
                // The loading view stays up until submitOrder or onError hides it.
                presenter.submitOrder(goods_id.toString(), array.toString(), addressId, BpApplication.getInstance().getLoginUserId(), this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data from request 100 replaces the address. A
        // cancel keeps the current one.
        if(requestCode == 100 && resultCode == RESULT_OK && data != null)
        {
            addressBean = (AddressBean) data.getSerializableExtra("address_info");
            setAddress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so an address just picked is shown here.
        // If isEmptyAddress is set, that address is discarded instead.
        if (isEmptyAddress || addressBean == null)
        {
            addressBean = null;
            tvAddAddress.setVisibility(View.VISIBLE);
            rlAddressInfo.setVisibility(View.GONE);
        }
        else
        {
            tvAddAddress.setVisibility(View.GONE);
            rlAddressInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setAddress()
    {
        if(addressBean == null)
        {
            tvAddAddress.setVisibility(View.VISIBLE);
            rlAddressInfo.setVisibility(View.GONE);
            return;
        }else
        {
            tvAddAddress.setVisibility(View.GONE);
            rlAddressInfo.setVisibility(View.VISIBLE);
        }
        // A null type leaves the default badge's visibility as it was. Type "1" shows the badge
        // and any other value hides it.
        if(addressBean.getType() != null)
        {
            if(addressBean.getType().equals("1"))
            {
                tvIsNormal.setVisibility(View.VISIBLE);
            }else
            {
                tvIsNormal.setVisibility(View.GONE);
            }
        }
        addressId = addressBean.getId();
        tvName.setText(addressBean.getUser_name());
        tvPhone.setText(addressBean.getTel());
        // The four address parts are concatenated with no separator.
        tvAddress.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty() + addressBean.getContent());
    }


    @Override
    public void getGoodsDefAddress(ConfirmOrderBean confirmOrderBean) {
        hideLoadingView();
        // A null address shows the add prompt and leaves addressBean and addressId unchanged.
        if (confirmOrderBean.getAddress() == null)
        {
            tvAddAddress.setVisibility(View.VISIBLE);
            rlAddressInfo.setVisibility(View.GONE);
        }
        else
        {
            tvAddAddress.setVisibility(View.GONE);
            rlAddressInfo.setVisibility(View.VISIBLE);
            addressBean = confirmOrderBean.getAddress();
            setAddress();
        }
        // Without quantities from the intent, each row gets "1". The count is then the number of
        // rows and the total is the plain sum of prices, so prices "10.5" and "3" give 2 items and
        // 13.50.
        if(numList == null)
        {
            numList = new ArrayList<>();
            tvCount.setText("共"+confirmOrderBean.getShop().size()+"件,总金额");
            double money = 0;
            for (int i = 0;i < confirmOrderBean.getShop().size(); i++)
            {
                numList.add("1");
                money = money + Double.parseDouble(confirmOrderBean.getShop().get(i).getMoney());
            }

            // Locale.CHINA formats with '.' as the decimal point, which Double.parseDouble needs
            // when the plus and minus handlers read this label back.
            tvMoney.setText("￥" + String.format(Locale.CHINA, "%.2f", money));
        }
        else
        {
            int count = 0;
            double money = 0;
            // Quantities are paired with getShop() by index. For example, ["2","1"] with prices
            // "10.5" and "3" gives 3 items and 2×10.5+3 = 24.00.
            for (int i = 0;i < numList.size(); i++)
            {
                count = count + Integer.parseInt(numList.get(i));
                money = money + (Integer.parseInt(numList.get(i))*Double.parseDouble(confirmOrderBean.getShop().get(i).getMoney()));
            }
            tvCount.setText("共"+count+"件,总金额");
            tvMoney.setText("￥" + String.format(Locale.CHINA, "%.2f", money));
        }
        // Rows are appended rather than replaced, and the adapter is told to redraw after the
        // totals are set.
        shopList.addAll(confirmOrderBean.getShop());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void submitOrder(SubmitBean s) {
        hideLoadingView();
        Intent intent = new Intent(this,OrderPayActivity.class);
        Bundle bundle = new Bundle();
        // The payment screen receives the order id from the response and the chosen address id.
        bundle.putString("order_id", s.getOrderid());
        bundle.putString("address_id",addressId);
        intent.putExtras(bundle);
        startActivity(intent);
        // This screen is finished first, then a SubmitEvent is posted on the default EventBus for
        // any registered subscribers.
        finish();
        EventBus.getDefault().post(new SubmitEvent());
    }

    @Override
    public void onError(String e) {
        // Hides the loading view started by the fetch or the submit, and shows the error text as a
        // toast.
        super.onError(e);
        hideLoadingView();
        showToast(e);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Lists goods rows using the item_shopping_car layout, with its check and delete views hidden
     * and sliding turned off. The plus and minus buttons edit numList and adjust the two total
     * labels in place rather than recomputing them.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        /**
         * The same list object as the activity's shopList, so rows added there appear after
         * notifyDataSetChanged.
         */
        private List<ConfirmOrderBean.Shop> shopLists;
        private SlideManager manager;

        public GoodsAdapter(List<ConfirmOrderBean.Shop> shopLists) {
            this.shopLists = shopLists;
            manager = new SlideManager();
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_shopping_car, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GoodsViewHolder viewHolder, final int position) {
            // The quantity comes from numList at this position. A null or empty list shows 1.
            if(numList != null && numList.size() > 0)
            {
                viewHolder.tvCounts.setText(numList.get(position));
            }else
            {
                viewHolder.tvCounts.setText("1");
            }
            // Rows are recycled, so each bind closes the slide layout and disables swiping.
            viewHolder.sl_slide.setOpen(false, false);
            viewHolder.sl_slide.setEnable(false);
            Glide.with(ConfirmOrderActivity.this).load(shopLists.get(position).getGoodimage()).into(viewHolder.ivCover);
            viewHolder.goodsName.setText(shopLists.get(position).getName());
            viewHolder.tvMoneys.setText(shopLists.get(position).getMoney());
            viewHolder.tvSubtract.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onClick(View v) {
                    // The shown quantity acts as the lower bound: at 1 the click does nothing, so
                    // a quantity never drops below 1.
                    if(Integer.parseInt(viewHolder.tvCounts.getText().toString()) == 1)
                    {
                        return;
                    }
                    // numList is updated first, and notifyItemChanged rebinds the row so it shows
                    // the new value.
                    numList.set(viewHolder.getAdapterPosition(),Integer.parseInt(numList.get(viewHolder.getAdapterPosition()))-1+"");
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    // The count is read back from the first run of digits in the label and lowered
                    // by one, so a label holding 3 becomes 2.
                    tvCount.setText("共" + (Integer.parseInt(getTextValue(tvCount.getText().toString()))-1) + "件,总金额");
                    // The amount is the label text after its first character, the currency sign,
                    // minus one unit price of this row.
                    double money = Double.parseDouble(tvMoney.getText().toString().substring(1))-(1*Double.parseDouble(shopLists.get(position).getMoney()));
                    // The result is shown with two decimals. For example, "￥24.00" minus 10.5
                    // becomes "￥13.50".
                    tvMoney.setText("￥" + String.format(Locale.CHINA, "%.2f", money));
                }
            });
            viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onClick(View v) {
                    // There is no upper limit. Each click adds one to the row's quantity and to
                    // the count, and adds one unit price to the total, so 13.50 plus 10.5 gives
                    // 24.00.
                    numList.set(viewHolder.getAdapterPosition(),Integer.parseInt(numList.get(viewHolder.getAdapterPosition()))+1+"");
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    tvCount.setText("共" + (Integer.parseInt(getTextValue(tvCount.getText().toString()))+1) + "件,总金额");
                    double money = Double.parseDouble(tvMoney.getText().toString().substring(1))+(1*Double.parseDouble(shopLists.get(position).getMoney()));
                    tvMoney.setText("￥" + String.format(Locale.CHINA, "%.2f", money));
                }
            });
        }

        /**
         * Returns the first run of digits. m.group throws IllegalStateException when find matched
         * nothing, so the text must contain a digit.
         */
        public String getTextValue(String text)
        {
            Pattern p = Pattern.compile("\\d+");  // first run of digits in the text
            Matcher m = p.matcher(text);
            m.find();
            return m.group();
        }

        @Override
        public int getItemCount() {
            // Counts the activity's shopList, which is the same object the adapter holds as
            // shopLists.
            if (shopList != null) {
                return shopList.size();
            }
            return 0;
        }


    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView goodsName;
        @BindView(R.id.tv_money)
        TextView tvMoneys;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_subtract)
        TextView tvSubtract;
        @BindView(R.id.tv_count)
        TextView tvCounts;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        /**
         * Looked up with findViewById rather than bound, so it is null if the row layout has no
         * sl_slide view.
         */
        private SlideLayout sl_slide;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The row layout is shared with another screen, and its check and delete controls are
            // hidden here.
            tvCheck.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            sl_slide = (SlideLayout) itemView.findViewById(R.id.sl_slide);
        }
    }
}
