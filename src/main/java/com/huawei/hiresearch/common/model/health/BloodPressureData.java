/*
 * Blood pressure reading stored as a device day record: a measurement timestamp plus systolic,
 * diastolic and pulse as plain ints, with no range checks.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.BaseDeviceData;

/**
 * 血压数据类
 */
public class BloodPressureData extends BaseDeviceData {
    /**
     * 测量时间戳
     */
    private long timeStamp;

    /**
     * 收缩压
     */
    private int systolic;

    /**
     * 舒张压
     */
    private int diastolic;

    /**
     * 脉率
     */
    private int pulse;

    /**
     * A timestamp of its own, separate from the inherited integer date, so the record keeps the
     * exact time of the reading as well as its day.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Any int is accepted, and no check that systolic is above diastolic is made.
     */
    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }
}
