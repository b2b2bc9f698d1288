package com.study.vascular.core.connect;

/**
 * @description: 设备控制器的接口，提供了具体操作
 */
public interface DeviceConnector extends ConnectController {
}
