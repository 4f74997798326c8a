/*
 * Shows the news list in a RecyclerView. initView sets up the adapter and asks FindPresenter for
 * the list, passing this fragment as the viewer. onGetNewsList then refills newsList and
 * refreshes. The inner adapter reads newsList directly, so the callback and the rows share one
 * list owned by the fragment. Tapping a row opens NewsDetailActivity with that article's id.
 */
package com.dradera.bloodpressure.main.find;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradera.bloodpressure.R;
import com.dradera.bloodpressure.base.BaseFragment;
import com.dradera.bloodpressure.main.find.bean.NewsInfo;
import com.dradera.bloodpressure.main.find.iviewer.INewsListViewer;
import com.dradera.bloodpressure.main.find.presenter.FindPresenter;
import com.dradera.bloodpressure.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现：健康资讯列表，点击进入文章详情
 */
public class FindFragment extends BaseFragment implements INewsListViewer {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    /**
     * Final and refilled in place, so the adapter always sees the current contents without being
     * handed a new list.
     */
    private final List<NewsInfo> newsList = new ArrayList<>();
    private NewsAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        tvTitle.setText("发现");
        adapter = new NewsAdapter();
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNews.setAdapter(adapter);
        // Requested after the adapter is attached, so the callback has something to notify; each
        // initView call starts a new request.
        new FindPresenter().getNewsList(this);
    }

    @Override
    public void onGetNewsList(List<NewsInfo> list) {
        // Cleared first, so a null result empties the list instead of leaving the old rows on
        // screen.
        newsList.clear();
        if (list != null) {
            newsList.addAll(list);
        }
        // Guards against a callback that arrives before initView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Captured as final for the click listener. Each bind sets a new listener, so a
            // recycled row always opens the article it shows now.
            final NewsInfo news = newsList.get(position);
            holder.tvTitle.setText(news.getTitle());
            holder.tvTime.setText(news.getCreate_time());
            GlideUtils.setImageOne(news.getImg(), holder.ivNews);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(NewsDetailActivity.getGotoIntent(getActivity(), news.getId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }

        /**
         * Finds the three views once per holder, so binding a row does not search the layout
         * again.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView ivNews;
            TextView tvTitle, tvTime;

            Holder(View itemView) {
                super(itemView);
                ivNews = itemView.findViewById(R.id.iv_news);
                tvTitle = itemView.findViewById(R.id.tv_news_title);
                tvTime = itemView.findViewById(R.id.tv_news_time);
            }
        }
    }
}
