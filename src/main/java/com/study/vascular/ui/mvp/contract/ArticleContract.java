/*
 * Contract of a paged article list: the presenter loads one page of a category from the network or
 * from the cache, and the view gets the articles with a has-more flag, an error, or an empty
 * result.
 */
package com.study.vascular.ui.mvp.contract;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.study.vascular.base.BasePresenter;
import com.study.vascular.persistence.bean.NetErrorMsg;

import java.util.List;

public interface ArticleContract {

    interface View {
        void showArticles(List<ArticleInfo> articles, boolean hasMore);

        void showError(NetErrorMsg errorMsg);

        void showEmpty();
    }

    abstract class ArticleBasePresenter extends BasePresenter<View> {
        protected final String tag = TAG;

        public abstract void loadArticles(int type, int pageIndex);

        public abstract void loadCachedArticles(int type, int pageIndex);
    }
}
