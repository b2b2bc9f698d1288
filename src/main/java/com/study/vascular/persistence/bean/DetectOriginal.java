/*
 * Holds one record: start times and raw text for three data streams named acc, ecg and ppg, app
 * and device details, a detection result and error code, a group id, an int named isUpload,
 * account and study ids, and a hand value. DaoSession registers this class with DetectOriginalDao,
 * which stores it. It is a plain mutable bean with no checks: every field is set through the full
 * constructor or a setter and read back unchanged.
 */
package com.study.vascular.persistence.bean;

public class DetectOriginal {
    /**
     * timeStamp is the only boxed field, so it alone can be null; the other numbers stay 0 when
     * the no-argument constructor is used.
     */
    private Long timeStamp;
    private long accStartTime;
    private long ecgStartTime;
    private long ppgStartTime;
    /**
     * Each data stream is kept as a single string, and nothing in this class parses it.
     */
    private String accData;
    private String ecgData;
    private String ppgData;
    private String appVersion;
    private String deviceVersion;
    private String deviceName;
    private String deviceId;
    private String deviceType;
    private String detectResult;
    private String errorCode;
    private String groupId;
    /**
     * isUpload is an int, not a boolean, and nothing here limits its range.
     */
    private int isUpload;
    private String accountId;
    private String userStudyId;
    private int hand;

    /**
     * The parameters follow field order. With many String and long parameters in a row, swapping
     * two of the same type still compiles, so callers must keep the order.
     */
    public DetectOriginal(Long timeStamp, long accStartTime, long ecgStartTime, long ppgStartTime, String accData,
            String ecgData, String ppgData, String appVersion, String deviceVersion, String deviceName, String deviceId,
            String deviceType, String detectResult, String errorCode, String groupId, int isUpload, String accountId,
            String userStudyId, int hand) {
        this.timeStamp = timeStamp;
        this.accStartTime = accStartTime;
        this.ecgStartTime = ecgStartTime;
        this.ppgStartTime = ppgStartTime;
        this.accData = accData;
        this.ecgData = ecgData;
        this.ppgData = ppgData;
        this.appVersion = appVersion;
        this.deviceVersion = deviceVersion;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.detectResult = detectResult;
        this.errorCode = errorCode;
        this.groupId = groupId;
        this.isUpload = isUpload;
        this.accountId = accountId;
        this.userStudyId = userStudyId;
        this.hand = hand;
    }

    /**
     * Leaves every reference field null and every primitive 0 until setters run.
     */
    public DetectOriginal() {
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getAccStartTime() {
        return accStartTime;
    }

    public void setAccStartTime(long accStartTime) {
        this.accStartTime = accStartTime;
    }

    public long getEcgStartTime() {
        return ecgStartTime;
    }

    public void setEcgStartTime(long ecgStartTime) {
        this.ecgStartTime = ecgStartTime;
    }

    public long getPpgStartTime() {
        return ppgStartTime;
    }

    public void setPpgStartTime(long ppgStartTime) {
        this.ppgStartTime = ppgStartTime;
    }

    public String getAccData() {
        return accData;
    }

    public void setAccData(String accData) {
        this.accData = accData;
    }

    public String getEcgData() {
        return ecgData;
    }

    public void setEcgData(String ecgData) {
        this.ecgData = ecgData;
    }

    public String getPpgData() {
        return ppgData;
    }

    public void setPpgData(String ppgData) {
        this.ppgData = ppgData;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDetectResult() {
        return detectResult;
    }

    public void setDetectResult(String detectResult) {
        this.detectResult = detectResult;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the stored int as is; nothing here converts it to a boolean.
     */
    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserStudyId() {
        return userStudyId;
    }

    public void setUserStudyId(String userStudyId) {
        this.userStudyId = userStudyId;
    }

    @Override
    public String toString() {
        // Prints every field, including the full data strings, so the output can be as long as the
        // stored data.
        return "DetectOriginal{" +
                "timeStamp=" + timeStamp +
                ", accStartTime=" + accStartTime +
                ", ecgStartTime=" + ecgStartTime +
                ", ppgStartTime=" + ppgStartTime +
                ", accData='" + accData + '\'' +
                ", ecgData='" + ecgData + '\'' +
                ", ppgData='" + ppgData + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", detectResult='" + detectResult + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", groupId='" + groupId + '\'' +
                ", isUpload=" + isUpload +
                ", accountId='" + accountId + '\'' +
                ", userStudyId='" + userStudyId + '\'' +
                ", hand=" + hand +
                '}';
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * hand is an int set by callers, and this class gives its values no meaning.
     */
    public int getHand() {
        return hand;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }
}
