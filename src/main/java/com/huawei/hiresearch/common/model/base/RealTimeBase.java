/*
 * Holder for one real-time sample. Its data type is fixed at construction, while the return code,
 * timestamp and external account id are set afterwards.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * 实时数据
 */
public class RealTimeBase {
    /**
     * 数据类型
     */
    private int dataType;

    /**
     * 本次回调的返回码
     */
    private int returnCode;

    /**
     * 时间戳
     */
    private long timeStamp;

    /**
     * 外部账号
     */
    private String externalId;

    /**
     * dataType has no setter, so an object made with this constructor keeps dataType at 0.
     */
    public RealTimeBase() {
    }

    /**
     * The only place dataType gets a value; it cannot be changed later.
     */
    public RealTimeBase(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Return code of the callback that delivered this sample; it is 0 until set.
     */
    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
