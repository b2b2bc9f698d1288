/*
 * Process-wide registry that maps project codes to ResearchManager instances. init creates the
 * single instance, addStudyProject registers one manager per code, and the lookups return null
 * until both steps have happened. All map access goes through synchronized instance methods.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 研究SDK入口：init后按项目添加配置，每个项目一个ResearchManager；平台连接取自该项目的BridgeManager。
 */
public final class ResearchManager2 {
    private static ResearchManager2 instance;

    private final Map<String, ResearchManager> managers = new HashMap<>();

    /**
     * Repeat calls keep the existing instance and every project already registered in it.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ResearchManager2();
        }
    }

    /**
     * Null before init.
     */
    public static synchronized ResearchManager2 getInstance() {
        return instance;
    }

    /**
     * Null before init or for a project never added.
     */
    public static ResearchManager getInstance(String projectCode) {
        ResearchManager2 manager2 = getInstance();
        return manager2 == null ? null : manager2.getResearchManager(projectCode);
    }

    public synchronized void addStudyProject(ResearchConfig config) {
        // A second config with the same project code is ignored, so the first one registered stays
        // in effect.
        if (!managers.containsKey(config.getProjectCode())) {
            managers.put(config.getProjectCode(), new ResearchManager(config));
        }
    }

    public synchronized ResearchManager getResearchManager(String projectCode) {
        return managers.get(projectCode);
    }
}
