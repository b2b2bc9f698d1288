/*
 * Shows the articles of one category, a page at a time. initData reads the category and makes the
 * presenter once, and initView attaches the list and an error view whose retry starts over from
 * page one. loadData and the scroll listener both call loadPage, which asks the presenter for the
 * page from the network or from the cache. The presenter answers through showArticles, showError
 * or showEmpty. Each of these clears the loading flag, so the next page can then be requested.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.study.vascular.R;
import com.study.vascular.base.LazyLoadFragment;
import com.study.vascular.manager.state.StateViewBuilder;
import com.study.vascular.manager.state.StateViewController;
import com.study.vascular.model.Article;
import com.study.vascular.persistence.bean.NetErrorMsg;
import com.study.vascular.ui.activity.CustomWebViewActivity;
import com.study.vascular.ui.adapter.HealthyNewsAdapter;
import com.study.vascular.ui.mvp.contract.ArticleContract;
import com.study.vascular.ui.presenter.ArticlePresenter;
import com.study.vascular.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the discovery page: the articles of one category, a page at a time; scrolling to the
 * end loads the next page while the server has more. Offline, the last list loaded is shown.
 */
public class ArticlesFragment extends LazyLoadFragment implements ArticleContract.View {
    private static final String KEY_TYPE = "type";

    private int type;
    /**
     * Page 1 replaces the adapter's items and any higher page is appended to them; loadData resets
     * the page to 1.
     */
    private int pageIndex = 1;
    private boolean hasMore;
    /**
     * Set by loadPage and cleared by each of the three view callbacks; while it is true, reaching
     * the bottom asks for no further page, so one scroll gesture cannot fire several requests.
     */
    private boolean loading;
    private ArticleContract.ArticleBasePresenter presenter;
    private StateViewController stateController;
    private HealthyNewsAdapter adapter;
    private RecyclerView articleList;
    private View loadingView;
    private View emptyView;

    public static ArticlesFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        ArticlesFragment fragment = new ArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_articles;
    }

    @Override
    public void initData(Bundle arguments) {
        type = arguments.getInt(KEY_TYPE);
        // The pager detaches far tabs and makes their views again; the presenter and the list
        // loaded stay with the fragment.
        if (presenter == null) {
            presenter = new ArticlePresenter();
            addPresenter(presenter);
        }
    }

    @Override
    public void initView(View view) {
        articleList = view.findViewById(R.id.rv_articles);
        loadingView = view.findViewById(R.id.pb_loading);
        emptyView = view.findViewById(R.id.tv_empty);
        // The retry hides the error view and calls loadData, which goes back to page 1 and shows
        // the loading view again.
        stateController = StateViewBuilder.with(mActivity)
                .setViewStub((ViewStub) view.findViewById(R.id.net_error))
                .build(() -> {
                    stateController.hideErrorView();
                    loadData();
                });
        // Reused when the view is made again, so the rows already loaded come back; only the new
        // RecyclerView needs it attached below.
        if (adapter == null) {
            adapter = new ArticleAdapter();
        }
        articleList.setLayoutManager(new LinearLayoutManager(mActivity));
        articleList.setAdapter(adapter);
    }

    @Override
    public void bindListeners(View view) {
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            Article article = adapter.getItem(position);
            CustomWebViewActivity.start(getContext(), article.getTitle(), article.getUrl(), 1);
        });
        articleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once nothing is left below. Example: with pages
                // 1 and 2 shown, hasMore true and no request in flight, reaching the bottom sets
                // pageIndex to 3 and loads it.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    pageIndex++;
                    loadPage();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Going back to page 1 makes showArticles replace the list rather than append to it, so a
        // retry or reload starts fresh.
        pageIndex = 1;
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadPage();
    }

    private void loadPage() {
        loading = true;
        // Checked on every page, so a list begun online goes on from the cache for the same type
        // and page once the connection drops.
        if (NetworkUtils.isNetworkConnected()) {
            presenter.loadArticles(type, pageIndex);
        } else {
            presenter.loadCachedArticles(type, pageIndex);
        }
    }

    @Override
    public void showArticles(List<ArticleInfo> articles, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        loadingView.setVisibility(View.GONE);
        articleList.setVisibility(View.VISIBLE);
        List<Article> items = new ArrayList<>(articles.size());
        for (ArticleInfo info : articles) {
            items.add(new Article(info.getTitle(), info.getUrl()));
        }
        // Example: page 1 with 10 items replaces whatever was shown; page 2 with 10 more gives 20
        // rows.
        if (pageIndex == 1) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
        // Uses the adapter's total, so an empty later page keeps the empty text hidden while
        // earlier rows are still there.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(NetErrorMsg errorMsg) {
        loading = false;
        loadingView.setVisibility(View.GONE);
        // A failed next page keeps the list; scrolling to its end again retries.
        if (pageIndex > 1) {
            pageIndex--;
            return;
        }
        articleList.setVisibility(View.GONE);
        stateController.showErrorView();
    }

    @Override
    public void showEmpty() {
        // Hides the list and shows the empty text whatever page was asked for.
        loading = false;
        loadingView.setVisibility(View.GONE);
        articleList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows each article's title in its row.
     */
    private static class ArticleAdapter extends HealthyNewsAdapter {
        /**
         * Sets the row layout on the base adapter's field; convertArticle then fills only the
         * title view of that layout.
         */
        ArticleAdapter() {
            mLayoutResId = R.layout.item_healthy_news;
        }

        @Override
        protected void convertArticle(BaseViewHolder holder, Article item) {
            holder.setText(R.id.tv_article_title, item.getTitle());
        }
    }
}
