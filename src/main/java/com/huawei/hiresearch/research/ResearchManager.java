package com.huawei.hiresearch.research;

import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;

/**
 * 一个研究项目的provider
 */
public class ResearchManager {
    private final ResearchConfig config;
    private ArticleProvider articleProvider;

    ResearchManager(ResearchConfig config) {
        this.config = config;
    }

    public synchronized ArticleProvider getArticleProvider() {
        if (articleProvider == null) {
            articleProvider = new ArticleProvider(BridgeManager2.getInstance(config.getProjectCode()));
        }
        return articleProvider;
    }
}
