package com.study.vascular.utils;

/**
 * The study project the app belongs to.
 */
public final class ProjectConfig {
    public static final String PROJECT_CODE = AppContext.PROJECT_CODE;

    private ProjectConfig() {
    }
}
