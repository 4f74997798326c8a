/*
 * Shows one category's goods in a two-column grid and opens the detail screen for a tapped item.
 * The category can arrive through initData before or after initView, and whichever of the two runs
 * second sends the StorePresenter request: adapter != null marks that the view exists, and type !=
 * null that a category is set. The nested adapter keeps its own copy of the items and is reused by
 * the search screen.
 */
package com.dradera.bloodpressure.main.store;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;
import com.dradera.bloodpressure.main.store.bean.GoodsListBean;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsListViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;
import com.dradera.bloodpressure.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城中一个分类的商品列表，点击进入商品详情
 */
public class GoodsFragment extends BaseFragment implements IGetGoodsListViewer {

    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    private String type;
    private GoodsListAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_goods;
    }

    @Override
    public void initView() {
        adapter = new GoodsListAdapter(getActivity());
        rvGoods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvGoods.setAdapter(adapter);
        // Covers initData having run before the view was built; type was stored then but no
        // request was sent.
        if (type != null) {
            StorePresenter.getInstance().getGoodsAsType(type, this);
        }
    }

    /** 设置分类 id 并加载该分类的商品 */
    public void initData(String type) {
        // The same category again is skipped so a repeat call does not refetch; null is ignored as
        // well.
        if (type == null || type.equals(this.type)) {
            return;
        }
        this.type = type;
        // Before initView the adapter is still null and initView will fetch instead; after it, the
        // fetch happens here.
        if (adapter != null) {
            StorePresenter.getInstance().getGoodsAsType(type, this);
        }
    }

    @Override
    public void getGoodsList(GoodsListBean goodsListBean) {
        // A reply with a null bean or a null list is dropped, leaving the previous items on
        // screen.
        if (adapter != null && goodsListBean != null && goodsListBean.getList() != null) {
            adapter.setData(goodsListBean.getList());
        }
    }

    /** 商品列表适配器（分类页与搜索页共用） */
    static class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {

        private final Context context;
        private final List<GoodsInfo> data = new ArrayList<>();

        GoodsListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies into its own list, so later changes to the caller's list do not reach the rows; a
         * null argument would make addAll throw.
         */
        void setData(List<GoodsInfo> list) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_store_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final GoodsInfo goods = data.get(position);
            holder.tvName.setText(goods.getName());
            // Shows the money string after a yuan sign without parsing it; a null money reads as
            // "¥null".
            holder.tvPrice.setText("¥" + goods.getMoney());
            GlideUtils.setImageOne(goods.getGoodimage(), holder.ivGoods);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter's context to start the detail screen; both callers pass an
                    // activity.
                    context.startActivity(GoodsDetailActivity.getIntentToMe(context, goods.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView ivGoods;
            TextView tvName;
            TextView tvPrice;

            Holder(View itemView) {
                super(itemView);
                ivGoods = itemView.findViewById(R.id.iv_goods);
                tvName = itemView.findViewById(R.id.tv_goods_name);
                tvPrice = itemView.findViewById(R.id.tv_goods_price);
            }
        }
    }
}
