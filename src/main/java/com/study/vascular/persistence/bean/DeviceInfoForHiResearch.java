/*
 * Carries one device's version, name, id and type as a HiResearch metadata record named
 * "DeviceInfo", version 1, through the annotation and the HiResearchBaseMetadata superclass. It
 * holds only plain fields with getters and setters, so a caller fills it in before handing it to
 * the upload side.
 */
package com.study.vascular.persistence.bean;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 设备信息上传华为
 */
@HiResearchMetadata(name = "DeviceInfo", version = "1")
public class DeviceInfoForHiResearch extends HiResearchBaseMetadata {

    private String deviceVersion;

    private String deviceName;

    /**
     * Spelled deviceid in lowercase, unlike deviceId in DeviceInfo. Its getter and setter follow
     * this spelling.
     */
    private String deviceid;

    private String deviceType;

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
