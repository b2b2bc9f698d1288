/*
 * Immutable title and URL pair; both are set once in the constructor and only read afterwards.
 */
package com.study.vascular.model;

/**
 * An item of the healthy news list.
 */
public class Article {
    private final String title;
    private final String url;

    public Article(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
