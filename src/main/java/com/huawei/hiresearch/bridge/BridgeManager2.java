package com.huawei.hiresearch.bridge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 按项目管理BridgeManager：init给出应用的平台地址与默认项目，每个项目编码只建一个BridgeManager。
 */
public final class BridgeManager2 {
    private static final Map<String, BridgeManager> MANAGERS = new HashMap<>();
    private static Context appContext;
    private static String baseUrl;
    private static String defaultProjectCode;

    private BridgeManager2() {
    }

    /**
     * @param baseUrl     研究平台地址，来自应用的配置
     * @param projectCode 默认项目编码，getInstance(Context)返回它的管理器
     */
    public static synchronized void init(Context context, String baseUrl, String projectCode) {
        appContext = context.getApplicationContext();
        BridgeManager2.baseUrl = baseUrl;
        defaultProjectCode = projectCode;
        MANAGERS.clear();
    }

    /**
     * Returns null before init or for an empty project code.
     */
    public static synchronized BridgeManager getInstance(String projectCode) {
        if (baseUrl == null || projectCode == null || projectCode.isEmpty()) {
            return null;
        }
        BridgeManager manager = MANAGERS.get(projectCode);
        if (manager == null) {
            manager = new BridgeManager(appContext, baseUrl, projectCode);
            MANAGERS.put(projectCode, manager);
        }
        return manager;
    }

    public static BridgeManager getInstance(Context context) {
        return getInstance(defaultProjectCode);
    }
}
