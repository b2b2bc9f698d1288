/*
 * Immutable holder of the project code, which ResearchManager2 uses as its map key and
 * ResearchManager uses to find the project's BridgeManager.
 */
package com.huawei.hiresearch.research.config;

/**
 * 一个研究项目的配置
 */
public class ResearchConfig {
    private final String projectCode;

    public ResearchConfig(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
