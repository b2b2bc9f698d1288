/*
 * Process-wide holder for one PpgAlgConfig. The nested holder class creates the instance on the
 * first getInstance call, and getConfig returns null until setConfig stores a config.
 */
package com.study.vascular.core.algorithm;

public class PpgConfigManager {

    private PpgAlgConfig config;

    public void setConfig(PpgAlgConfig config) {
        this.config = config;
    }

    public PpgAlgConfig getConfig() {
        return config;
    }

    private static class InstanceHolder {
        private static final PpgConfigManager INSTANCE = new PpgConfigManager();
    }

    public static PpgConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
