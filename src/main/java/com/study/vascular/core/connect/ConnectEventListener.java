package com.study.vascular.core.connect;

/**
 * 设备连接时提供的回调集合
 */
public interface ConnectEventListener extends DeviceStateListener, ScanCallback {
}
