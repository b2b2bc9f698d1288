/*
 * One article entry holding an id, a title and a url. It is filled by deserialisation and exposed
 * read-only.
 */
package com.huawei.hiresearch.bridge.model.bridge;

/**
 * 文章信息
 */
public class ArticleInfo {
    private String articleId;
    private String title;
    private String url;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
