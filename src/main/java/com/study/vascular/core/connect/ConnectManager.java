package com.study.vascular.core.connect;

import android.content.Context;

/**
 * @description: 设备统一外部管理接口(解耦不同代设备)
 */
public interface ConnectManager {
    /**
     * 初始化
     */
    void init(Context context);

    /**
     * 设备类型确定
     */
    void onProductTypeChanged(int productType);

    /**
     * 检测授权
     */
    void checkAuth(AuthCallback callback);

    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * 开始扫描
     */
    void startScan(ScanCallback callback);

    /**
     * 连接设备
     */
    void connect(BltDevice device, DeviceStateListener callback);

    /**
     * 重连方法
     */
    void reconnect();

    /**
     * 移除设备
     */
    void removeDevice(BltDevice device);

    /**
     * 移除设备
     */
    void removeDevice(BltDevice device, ResultCallback callback);
}
