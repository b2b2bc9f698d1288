/*
 * Holds process-wide connection state in unsynchronized static fields with plain getters and
 * setters. The exception is isDeviceConnected, which reads a stored preference rather than the
 * in-memory connectState.
 */
package com.study.vascular.manager;

import com.study.common.log.LogUtils;
import com.study.vascular.utils.PrefsUtils;

public class AppStateManager {

    /**
     * Starts at 1 rather than 0.
     */
    private static int connectStateCount = 1;
    private static int connectState;

    private static boolean stateFlagA = false;
    private static boolean stateFlagB = false;

    public static int getConnectState() {
        return connectState;
    }

    public static void setConnectState(int connectState) {
        LogUtils.i("AppStateManager", "setConnectState " + connectState);
        AppStateManager.connectState = connectState;
    }

    public static int getConnectStateCount() {
        return connectStateCount;
    }

    public static void setConnectStateCount(int connectStateCount) {
        AppStateManager.connectStateCount = connectStateCount;
    }

    public static boolean isStateFlagA() {
        return stateFlagA;
    }

    /**
     * Writes stateFlagA, the value isStateFlagA returns.
     */
    public static void setManualConnect(boolean stateFlagA) {
        AppStateManager.stateFlagA = stateFlagA;
    }

    public static boolean isDeviceConnected() {
        // True only when the preference "devcie_state" holds 2. A missing key defaults to 3 and so
        // reads as not connected.
        return PrefsUtils.getInt("devcie_state", 3) == 2;
    }

    public static boolean isStateFlagB() {
        return stateFlagB;
    }

    /**
     * Writes stateFlagB, the value isStateFlagB returns.
     */
    public static void setConnectRequested(boolean stateFlagB) {
        AppStateManager.stateFlagB = stateFlagB;
    }

}
