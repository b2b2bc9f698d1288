/*
 * Sleep record from the Kit. convert() copies the eight sleep figures into SleepData, together
 * with both times and the day of the start time, so a night that begins before midnight is filed
 * under the earlier day.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 睡眠数据
 */
@KitDataSample(id = KitDataSample.SLEEP)
public class InnerSleepData extends InnerDeviceBasicData {
    private int sleepScore;
    private int lightSleep;
    private int deepSleep;
    private int dreamTime;
    private int deepSleepScore;
    private int nightSleepTime;
    private int sleepTotalTime;
    private int wakeUpTimes;

    /**
     * ResponseConverter looks this up by name, so it must stay public and take no parameters.
     */
    public SleepData convert() {
        SleepData data = new SleepData();
        data.setDate(getDate());
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        data.setSleepScore(sleepScore);
        data.setLightSleep(lightSleep);
        data.setDeepSleep(deepSleep);
        data.setDreamTime(dreamTime);
        data.setDeepSleepScore(deepSleepScore);
        data.setNightSleepTime(nightSleepTime);
        data.setSleepTotalTime(sleepTotalTime);
        data.setWakeUpTimes(wakeUpTimes);
        return data;
    }
}
