/*
 * Mutable bean holding one device's identity, name, type, version and a record time. The full
 * constructor sets every field at once, while the empty constructor plus setters builds one step
 * by step. toString lists every field, so a log line shows the whole record.
 */
package com.study.vascular.persistence.bean;

/**
 * 上传失败、待重传的设备信息
 */
public class DeviceInfo {

    /**
     * Boxed Long, so a null id is possible and means none was assigned; a fresh no-arg instance
     * starts with a null id.
     */
    private Long id;

    /**
     * 设备地址
     */
    private String deviceId;

    private String deviceName;

    private String deviceType;

    private String deviceVersion;

    /**
     * Stored as a primitive long, so a new no-arg instance starts at 0 rather than null.
     */
    private long recordtime;

    /**
     * Arguments are stored in field order with no checks, so nulls pass through unchanged to the
     * getters.
     */
    public DeviceInfo(Long id, String deviceId, String deviceName, String deviceType,
                      String deviceVersion, long recordtime) {
        this.id = id;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.recordtime = recordtime;
    }

    public DeviceInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", recordtime=" + recordtime +
                '}';
    }
}
