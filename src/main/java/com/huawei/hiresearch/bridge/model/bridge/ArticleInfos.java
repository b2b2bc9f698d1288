/*
 * articleList holds the entries returned, while total counts all articles, so total can be larger
 * than the list.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/**
 * 文章列表，total为全部文章条数
 */
public class ArticleInfos {
    private int total;
    private List<ArticleInfo> articleList;

    public int getTotal() {
        return total;
    }

    public List<ArticleInfo> getArticleList() {
        return articleList;
    }
}
