/*
 * Callbacks reporting a device's connection progress: any state change, a completed connection and
 * a disconnection.
 */
package com.study.vascular.core.connect;

public interface DeviceStateListener {
    /**
     * 连接状态变化
     */
    void onStateChanged(BltDevice device, int connectState);

    /**
     * 连接成功
     */
    void onConnected(BltDevice device);

    /**
     * 连接断开
     */
    void onDisconnected(BltDevice device);
}
