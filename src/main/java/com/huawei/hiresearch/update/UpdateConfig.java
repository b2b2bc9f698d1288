package com.huawei.hiresearch.update;

/**
 * What the app asked of the update: its channel, whether a downloaded version installs at once,
 * and the colour (a colour resource) the update's notification is drawn in.
 */
public class UpdateConfig {
    private final String appChannel;
    private final boolean autoInstall;
    private final int themeColor;

    UpdateConfig(String appChannel, boolean autoInstall, int themeColor) {
        this.appChannel = appChannel;
        this.autoInstall = autoInstall;
        this.themeColor = themeColor;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public int getThemeColor() {
        return themeColor;
    }
}
