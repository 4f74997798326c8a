/*
 * Shows search results for a keyword passed in the starting intent, using the same two-column grid
 * adapter as the category list. onCreate sends one search through StorePresenter with the keyword
 * URL-encoded as UTF-8, and onGetGoods either fills the grid or shows a not-found message.
 */
package com.dradera.bloodpressure.main.store;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseActivity;
import com.dradera.bloodpressure.main.store.bean.GoodsInfo;
import com.dradera.bloodpressure.main.store.iviewer.IGetGoodsViewer;
import com.dradera.bloodpressure.main.store.presenter.StorePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 商品搜索结果，关键字由商城页传入（extra "swarchStr"）
 */
public class SearchGoodsActivity extends BaseActivity implements IGetGoodsViewer {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    private GoodsFragment.GoodsListAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves this null, and URLEncoder.encode would then throw a
        // NullPointerException, which the catch below does not handle.
        String swarchStr = getIntent().getStringExtra("swarchStr");
        tvTitle.setText(swarchStr);
        // The empty label stays hidden while loading and only appears once an empty reply arrives.
        tvEmpty.setVisibility(View.GONE);
        adapter = new GoodsFragment.GoodsListAdapter(this);
        rvGoods.setLayoutManager(new GridLayoutManager(this, 2));
        rvGoods.setAdapter(adapter);
        showLoadingView();
        try {
            // Encoded before sending, e.g. a space becomes "+", so the keyword can sit in a URL.
            StorePresenter.getInstance().searchGoods(URLEncoder.encode(swarchStr, "UTF-8"), this);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            onError(e.getMessage());
        }
    }

    @Override
    public void onGetGoods(ArrayList<GoodsInfo> goodsList) {
        hideLoadingView();
        // A null or empty result leaves the grid as it is and shows the not-found text instead.
        if (goodsList == null || goodsList.isEmpty()) {
            tvEmpty.setText("没有找到相关商品");
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setData(goodsList);
    }

    @OnClick(R.id.tv_left)
    public void onClick(View view) {
        finish();
    }
}
