/*
 * BaseQuickAdapter for Article items, created with layout id 0. convert hands each row to
 * convertArticle, which is empty here and is the protected hook for filling rows.
 */
package com.study.vascular.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.vascular.model.Article;

/**
 * 文章列表适配器
 *
 */
public class HealthyNewsAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    protected HealthyNewsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, Article item) {
        convertArticle(holder, item);
    }

    @SuppressWarnings("unused")
    protected void convertArticle(BaseViewHolder holder, Article item) {

    }

}
