package com.huawei.hiresearch.research;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;

/**
 * 一个研究项目的provider
 */
public class ResearchManager {
    private final ResearchConfig config;

    ResearchManager(ResearchConfig config) {
        this.config = config;
    }

    /**
     * Over the project's current BridgeManager, so a new BridgeManager.init for the project is followed.
     */
    public ArticleProvider getArticleProvider() {
        return new ArticleProvider(BridgeManager.getInstance(config.getProjectCode()));
    }
}
