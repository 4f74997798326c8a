/*
 * Shows the logged-in user's shopping cart as a list and keeps a running total of the selected
 * rows. The user can check rows, change counts, delete rows and go on to order confirmation.
 * onCreate registers with EventBus and asks the StorePresenter for the cart; the presenter then
 * calls back into getShopCartList and the add/delete methods here, which update shopCartList and
 * the adapter. Every row click that sends a request first stores the row position in index, and
 * the callback edits that row, so index must be set before the request. selectedCars holds the
 * checked rows and drives both the select-all control and the total.
 */
package com.dradera.bloodpressure.main.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradera.bloodpressure.BpApplication;
import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.common.CustomDialog;
import com.dradera.bloodpressure.main.store.bean.ShopCarInfo;
import com.dradera.bloodpressure.main.store.bean.SubmitEvent;
import com.dradera.bloodpressure.main.store.iviewer.IAddShopCartViewer;
import com.dradera.bloodpressure.main.store.iviewer.IGetShopCartListViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.slidelayout.SlideLayout;
import com.dradera.bloodpressure.utils.slidelayout.SlideManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseActivity implements IGetShopCartListViewer,IAddShopCartViewer {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_close_account)
    TextView tvCloseAccount;

    /**
     * Rows the adapter reads; each non-null cart response replaces this list outright.
     */
    private List<ShopCarInfo.ShopCart> shopCartList=new ArrayList<>();
    /**
     * Checked rows, a subset of shopCartList matched by equals; it feeds the total, the select-all
     * state and the order that submit builds.
     */
    private List<ShopCarInfo.ShopCart> selectedCars=new ArrayList<>();
    private StorePresenter presenter;
    private ShopCarAdapter shopCarAdapter;
    private ShopCarInfo info;
    /**
     * Set to 1 by submitEvent. While it is 1, deleteShopCart reloads the whole list instead of
     * removing the row at index, and sets it back to 0.
     */
    int retInt=0;
    /**
     * Adapter position of the row whose add, subtract or delete request is pending; the presenter
     * callbacks read it to know which row to change. It stays -1 until a row is clicked.
     */
    private int index=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration submitEvent is never delivered; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView(){
        tvTitle.setText("购物车");
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        shopCarAdapter = new ShopCarAdapter();
        rvGoods.setAdapter(shopCarAdapter);
        presenter=StorePresenter.getInstance();

        // The loading view stays up until getShopCartList or onError hides it.
        showLoadingView();
        presenter.getShopCartListInfo(BpApplication.getInstance().getLoginUserId(),this);
    }

    @OnClick({R.id.tv_left, R.id.tv_check_all,R.id.tv_close_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                this.finish();
                break;
            case R.id.tv_check_all:

                // The control's selected state doubles as the all-checked flag: a click on a fully
                // checked cart clears the selection, and any other click checks every row.
                if (tvCheckAll.isSelected()) {
                    selectedCars.clear();
                    refreshCheckAllView();
                } else {
                    selectedCars.clear();
                    selectedCars.addAll(shopCartList);
                    refreshCheckAllView();
                }
                initOrderResultView();
                // A full refresh is needed because every row's check mark may have changed.
                shopCarAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_close_account:
                submit();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitEvent(SubmitEvent submitEvent) {
        StringBuilder goodIds=new StringBuilder();
        retInt=1;
        for(int i=0;i<selectedCars.size();i++){
            goodIds.append(selectedCars.get(i).getGoods_id());

            if(i<selectedCars.size()-1){
                goodIds.append(",");
            }
        }
        // Resets the select-all control now, because the selection is cleared when the delete
        // reply arrives.
        tvCheckAll.setSelected(false);
        tvCheckAll.setText("全选");
        presenter.deleteShopCart(BpApplication.getInstance().getLoginUserId(),goodIds.toString(),ShoppingCartActivity.this);
    }

    /**
     * Marks the control as checked only when the selection and the list have the same size, so an
     * empty cart with nothing selected also counts as all selected (0 == 0).
     */
    private void refreshCheckAllView() {
        if (selectedCars.size() == shopCartList.size()) {
            tvCheckAll.setSelected(true);
            tvCheckAll.setText("全不选");
        } else {
            tvCheckAll.setSelected(false);
            tvCheckAll.setText("全选");
        }
    }

    /**
     * Recomputes the footer total from scratch over selectedCars, adding price times count for
     * each row. For example, one row priced 12.5 with count 2 and one priced 3 with count 1 sum to
     * 28. With nothing selected the total shows 0.
     */
    private void initOrderResultView() {
        BigDecimal count=new BigDecimal(0);
        BigDecimal allMoney=new BigDecimal(0);
        for (int i=0;i<selectedCars.size();i++){
            BigDecimal selectedCount=new BigDecimal(selectedCars.get(i).getGoods_count());
            count=count.add(selectedCount);
            allMoney=allMoney.add(new BigDecimal(selectedCars.get(i).getMoney()).multiply(selectedCount));
        }
        tvTotalMoney.setText("合计：￥" + allMoney);
    }

    /**
     * Passes the selected goods ids (comma-joined) and their counts, in the same order, to
     * ConfirmOrderActivity; an empty selection only shows a message.
     */
    private void submit(){
        if(selectedCars.size()==0){
            showToast("还没有选择商品");
            return;
        }
        List<String> counts=new ArrayList<>();
        StringBuilder goodIds=new StringBuilder();
        for(int i=0;i<selectedCars.size();i++) {
            goodIds.append(selectedCars.get(i).getGoods_id());
            counts.add(selectedCars.get(i).getGoods_count());
            if(i<selectedCars.size()-1){
                goodIds.append(",");
            }
        }
        // setClass points the intent at ConfirmOrderActivity regardless of the component
        // getIntentMeTo set.
        Intent intent = ConfirmOrderActivity.getIntentMeTo(this, goodIds.toString(),counts);
        intent.setClass(this, ConfirmOrderActivity.class);
        startActivity(intent);

    }


    @Override
    public void getShopCartList(ShopCarInfo info) {
        hideLoadingView();
        if(info!=null){
            this.info=info;
            shopCartList=info.getList();
            shopCarAdapter.notifyDataSetChanged();
        }else{
            shopCartList.clear();
            selectedCars.clear();
            shopCarAdapter.notifyDataSetChanged();
        }
        initOrderResultView();
    }

    @Override
    public void deleteShopCartOne(String message) {
        hideLoadingView();
        shopCartList.get(index).setGoods_count(String.valueOf(Integer.valueOf(shopCartList.get(index).getGoods_count())-1));
        shopCarAdapter.notifyItemChanged(index);
        initOrderResultView();
    }

    @Override
    public void deleteShopCart(String message) {
        hideLoadingView();
        if(retInt==1){
            retInt=0;
            selectedCars.clear();
            presenter.getShopCartListInfo(BpApplication.getInstance().getLoginUserId(),this);
        }else {
            if(selectedCars.contains(shopCartList.get(index))){
                selectedCars.remove(shopCartList.get(index));
            }
            // notifyItemRemoved keeps the other rows' holders, so their listeners find the new
            // position through getAdapterPosition on the next click.
            shopCartList.remove(index);
            shopCarAdapter.notifyItemRemoved(index);
            initOrderResultView();
        }
    }

    @Override
    public void addShopCartOne(String message) {
        hideLoadingView();
        shopCartList.get(index).setGoods_count(String.valueOf(Integer.valueOf(shopCartList.get(index).getGoods_count())+1));
        shopCarAdapter.notifyItemChanged(index);
        initOrderResultView();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        hideLoadingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_shopping_cart;
    }

    /**
     * Adapter over shopCartList. It reads the activity's lists directly, so every change to them
     * must be followed by a notify call.
     */
    public class ShopCarAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

        private SlideManager manager = new SlideManager();

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.item_shopping_car, parent, false);
            inflate.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            return new GoodsViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            final ShopCarInfo.ShopCart shopCart = shopCartList.get(position);
            // A recycled row may arrive with its slide panel open, so each bind closes it.
            holder.sl_slide.setOpen(false, false);
            Glide.with(ShoppingCartActivity.this).load(shopCart.getGoodimage()).into(holder.ivCover);
            holder.tvName.setText(shopCart.getName());
            holder.tvMoney.setText("￥" + shopCart.getMoney());
            holder.tvCount.setText(shopCart.getGoods_count());
            // The check mark is derived from selectedCars on every bind rather than stored in the
            // holder.
            if (selectedCars.contains(shopCart)) {
                holder.tvCheck.setSelected(true);
            } else {
                holder.tvCheck.setSelected(false);
            }
            // Listeners are replaced on every bind and capture this row's shopCart, so a recycled
            // holder acts on the item it currently shows.
            holder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCars.contains(shopCart)) {
                        selectedCars.remove(shopCart);
                        holder.tvCheck.setSelected(false);
                    } else {
                        selectedCars.add(shopCart);
                        holder.tvCheck.setSelected(true);
                        // refreshCheckAllView below recomputes this same state, so the select-all
                        // control matches the selection either way.
                        if(selectedCars.size()==shopCartList.size()){
                            tvCheckAll.setSelected(true);
                        }
                    }
                    refreshCheckAllView();
                    initOrderResultView();
                }
            });


            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from bind time, because
                    // rows above may have been removed since the bind.
                    index=holder.getAdapterPosition();
                    showLoadingView();
                    presenter.addShopCartOne(BpApplication.getInstance().getLoginUserId(),shopCart.getGoods_id(),ShoppingCartActivity.this);
                }
            });
            holder.tvSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index=holder.getAdapterPosition();
                    showLoadingView();
                    // A count of "1" can't go lower, so subtract removes the whole row through
                    // deleteShopCart; any other count removes a single unit.
                    if(shopCart.getGoods_count().equals("1")) {
                        presenter.deleteShopCart(BpApplication.getInstance().getLoginUserId(),shopCart.getGoods_id(),ShoppingCartActivity.this);
                    }else{
                        presenter.deleteShopCartOne(BpApplication.getInstance().getLoginUserId(),shopCart.getGoods_id(),ShoppingCartActivity.this);
                    }
                }
            });

            holder.sl_slide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on an open row only closes its slide panel; a tap on a closed row
                    // opens the goods detail page.
                    if (holder.sl_slide.isOpen()) {
                        holder.sl_slide.setOpen(false, false);
                    } else {
                        Intent intent = GoodsDetailActivity.getIntentToMe(ShoppingCartActivity.this, shopCart.getGoods_id());
                        intent.setClass(ShoppingCartActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // The slide panel's delete removes the row at once, without the confirmation that
            // tvDelete asks for.
            holder.sl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.sl_slide.setOpen(false, false);
                    index=holder.getAdapterPosition();
                    showLoadingView();
                    presenter.deleteShopCart(BpApplication.getInstance().getLoginUserId(),shopCart.getGoods_id(),ShoppingCartActivity.this);
                }
            });

            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured when the dialog opens, so the row confirmed later is the
                    // one tapped then.
                    index=holder.getAdapterPosition();
                    CustomDialog.Builder builder = new CustomDialog.Builder(ShoppingCartActivity.this);
                    builder.setMessage("确认要删除该商品吗？");
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingView();
                                    presenter.deleteShopCart(BpApplication.getInstance().getLoginUserId(),shopCart.getGoods_id(),ShoppingCartActivity.this);
                                }
                            });
                    builder.create().show();

                }
            });

        }

        @Override
        public int getItemCount() {
            // shopCartList becomes whatever list the response carried, so it is checked for null
            // here.
            if(shopCartList!=null) {
                return shopCartList.size();
            }else{
                return 0;
            }
        }
    }

    /**
     * Holder for one cart row: the slide layout and its delete button are found by id directly,
     * and ButterKnife fills in the annotated fields.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_subtract)
        TextView tvSubtract;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        private TextView sl_delete;
        private SlideLayout sl_slide;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            sl_slide = (SlideLayout) itemView.findViewById(R.id.sl_slide);
            sl_delete = (TextView) itemView.findViewById(R.id.sl_delete);
            // This runs after the manual lookups and throws if any @BindView id is missing from
            // the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
