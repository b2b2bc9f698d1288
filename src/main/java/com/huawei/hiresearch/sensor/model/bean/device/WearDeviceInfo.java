/*
 * Plain bean for one paired wearable: its UUID, name and model, each a string with a plain getter
 * and setter and no checks, so any of them may be null. It is the item type of
 * WearDeviceInfoResp's device list.
 */
package com.huawei.hiresearch.sensor.model.bean.device;

/**
 * 已配对的穿戴设备
 */
public class WearDeviceInfo {
    private String deviceUuid;

    private String deviceName;

    private String deviceModel;

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
