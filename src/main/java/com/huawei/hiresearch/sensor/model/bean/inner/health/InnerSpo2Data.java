/*
 * One day's blood oxygen, assembled by InnerDataMerger. The date is fixed at construction as the
 * map key, and each of the four setters is filled from its own Kit list, so a kind with no record
 * that day stays 0. convert() copies the values to Spo2Data.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.Spo2Data;

/**
 * 一天合并后的血氧：最高、最低、平均、最后一次
 */
public class InnerSpo2Data {
    private final int date;
    private int maxSpo2;
    private int minSpo2;
    private int meanSpo2;
    private int lastSpo2;

    public InnerSpo2Data(int date) {
        this.date = date;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public void setMeanSpo2(int meanSpo2) {
        this.meanSpo2 = meanSpo2;
    }

    public void setLastSpo2(int lastSpo2) {
        this.lastSpo2 = lastSpo2;
    }

    public Spo2Data convert() {
        Spo2Data data = new Spo2Data();
        data.setDate(date);
        data.setMaxSpo2(maxSpo2);
        data.setMinSpo2(minSpo2);
        data.setMeanSpo2(meanSpo2);
        data.setLastSpo2(lastSpo2);
        return data;
    }
}
