package com.study.vascular.core.connect;

/**
 * @description: 关联设备数据中心的设备控制器
 */
interface DataCenterController extends ConnectController {
    /**
     * 设置设备数据中心
     */
    void setDataCenter(DeviceDataCenter dataCenter);
}
