/*
 * Shows the logged-in user's favourite goods in a list whose rows slide open to reveal a delete
 * button. initView asks MyPresenter for the list, and getCollectionList either fills
 * collectionList or shows the empty view. Tapping a closed row opens the goods detail screen;
 * tapping an open row closes it. The delete button stores the row position in index and asks the
 * presenter to remove the item, and onSuccessDelete then removes that position locally. index is
 * shared between that click and the callback, so the callback relies on the value from the most
 * recent delete click.
 */
package com.dradera.bloodpressure.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradera.bloodpressure.main.my.presenter.MyPresenter;
import com.dradera.bloodpressure.main.my.viewer.ICollectionListViewer;
import com.dradera.bloodpressure.main.store.GoodsDetailActivity;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;
import com.dradera.bloodpressure.utils.slidelayout.SlideLayout;
import com.dradera.bloodpressure.utils.slidelayout.SlideManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements ICollectionListViewer {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.collection_rv)
    RecyclerView collectionRv;
    @BindView(R.id.collection_empty)
    RelativeLayout collectionEmpty;
    /**
     * The adapter reads this list directly, and it is refilled in place, so the adapter never
     * needs a new reference.
     */
    private List<GoodsInfo> collectionList = new ArrayList<>();
    private MyCollectionAdapter adapter;
    private MyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        tvTitle.setText("我的收藏");

        collectionRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectionAdapter();
        collectionRv.setAdapter(adapter);
        presenter = MyPresenter.getInstance();
        // Shown before the request; each presenter callback hides it.
        showLoadingView();
        presenter.getCollectionList(BpApplication.getInstance().getLoginUserId(), this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_collection;
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void getCollectionList(List<GoodsInfo> list) {
        hideLoadingView();
        // A null or empty result swaps the list for the empty view and leaves collectionList
        // unchanged.
        if (list == null || list.size() == 0) {
            collectionEmpty.setVisibility(View.VISIBLE);
            collectionRv.setVisibility(View.GONE);
        } else {
            // The list is created with the field, so it is not null here; clearing before addAll
            // replaces the whole content rather than appending to it.
            if (collectionList != null)
                collectionList.clear();
            collectionList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the adapter position taken at the last delete click; it is -1 until the first click.
     */
    private int index = -1;//删除的收藏

    @Override
    public void onSuccessDelete(String str) {
        hideLoadingView();
        // Removes by that stored position: deleting row 2 of 5 removes element 2, and
        // notifyItemRemoved(2) shifts the later rows up.
        collectionList.remove(index);
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void onError(String error) {
        hideLoadingView();
        showToast(error);
    }

    public class MyCollectionAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
        private SlideManager manager = new SlideManager();

        @Override
        @NonNull
        public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_collection, parent, false);
            return new CollectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final CollectionViewHolder holder, int position) {
            // Holders are recycled, so a row left slid open would otherwise show as open for
            // another item; closing it on bind prevents that.
            holder.sl_slide.setOpen(false, false);
            final GoodsInfo goodsInfo = collectionList.get(position);
            holder.itemMoney.setText(goodsInfo.getMoney());
            holder.itemName.setText(goodsInfo.getName());
            Glide.with(MyCollectionActivity.this).load(goodsInfo.getGoodimage()).into(holder.itemPic);
            holder.sl_slide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on an open row only closes it and does not navigate.
                    if (holder.sl_slide.isOpen()) {
                        holder.sl_slide.setOpen(false, false);
                    } else {
                        Intent intentToMe = GoodsDetailActivity.getIntentToMe(MyCollectionActivity.this, goodsInfo.getId());
                        intentToMe.setClass(MyCollectionActivity.this, GoodsDetailActivity.class);
                        startActivity(intentToMe);
                    }
                }
            });
            holder.sl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.sl_slide.setOpen(false, false);
                    // The position is read when the click happens, not when the row was bound, so
                    // it reflects rows removed earlier.
                    index = holder.getAdapterPosition();
                    showLoadingView();
                    presenter.onDeleteCollect(BpApplication.getInstance().getLoginUserId(), goodsInfo.getId(), MyCollectionActivity.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return collectionList != null ? collectionList.size() : 0;
        }
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collection_item_pic)
        ImageView itemPic;
        @BindView(R.id.collection_item_name)
        TextView itemName;
        @BindView(R.id.collection_item_money)
        TextView itemMoney;
        private SlideLayout sl_slide;
        private TextView sl_delete;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // Binds the three annotated fields; the slide layout and delete button are looked up
            // by id right after.
            ButterKnife.bind(this, itemView);
            sl_slide = (SlideLayout) itemView.findViewById(R.id.sl_slide);
            sl_delete = (TextView) itemView.findViewById(R.id.sl_delete);
        }
    }
}
