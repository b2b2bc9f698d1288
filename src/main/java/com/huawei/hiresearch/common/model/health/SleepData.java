/*
 * Holds a sleep summary, with start and end times from the inherited BaseDurationData, and
 * converts it into a single HwSleepStatistics record. convert copies the start time as fall-asleep
 * time and the end time as wake-up time, then copies the scores, stage durations and wake-up count
 * unchanged. The unique id, set only when userId is non-empty, is userId followed by the date, so
 * all SleepData for one user and day share an id.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDurationData;
import com.huawei.hiresearch.common.model.metadata.health.HwSleepStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠数据类
 */
public class SleepData extends BaseDurationData implements IMetadataConvertExt {

    /**
     * 睡眠得分
     */
    private int sleepScore;

    /**
     * 浅睡时间
     */
    private int lightSleep;

    /**
     * 深睡时间
     */
    private int deepSleep;

    /**
     * 梦时间
     */
    private int dreamTime;

    /**
     * 深睡得分
     */
    private int deepSleepScore;

    /**
     * 夜间睡眠时间
     */
    private int nightSleepTime;

    /**
     * 睡眠总时间
     */
    private int sleepTotalTime;

    /**
     * 唤醒次数
     */
    private int wakeUpTimes;

    public int getSleepScore() {
        return sleepScore;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getNightSleepTime() {
        return nightSleepTime;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setDreamTime(int dreamTime) {
        this.dreamTime = dreamTime;
    }

    public void setDeepSleepScore(int deepSleepScore) {
        this.deepSleepScore = deepSleepScore;
    }

    public void setNightSleepTime(int nightSleepTime) {
        this.nightSleepTime = nightSleepTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public void setWakeUpTimes(int wakeUpTimes) {
        this.wakeUpTimes = wakeUpTimes;
    }

    /**
     * sleepTotalTime is mapped to setAllsleeptime. Durations are copied as plain ints with no unit
     * conversion, so the record uses whatever unit the caller stored.
     */
    @Override
    public List<HwSleepStatistics> convert(String userId) {

        List<HwSleepStatistics> result = new ArrayList<>();

        HwSleepStatistics hwSleepStatistics = new HwSleepStatistics();
        hwSleepStatistics.setDate(getDate());
        // The start and end of the inherited duration become the fall-asleep and wake-up times,
        // passed through exactly as stored.
        hwSleepStatistics.setFallasleeptime(getStartTime());
        hwSleepStatistics.setWakeuptime(getEndTime());
        hwSleepStatistics.setSleepscore(getSleepScore());
        hwSleepStatistics.setLightsleepTime(getLightSleep());
        hwSleepStatistics.setDeepsleepTime(getDeepSleep());
        hwSleepStatistics.setDreamtime(getDreamTime());
        hwSleepStatistics.setDeepSleepScore(getDeepSleepScore());
        hwSleepStatistics.setAllsleeptime(getSleepTotalTime());
        hwSleepStatistics.setWakeupCnt(getWakeUpTimes());
        hwSleepStatistics.setExternalid(getExternalId());
        // TextUtils.isEmpty is true for both null and an empty string, and in either case
        // setUniqueid is not called.
        if(!TextUtils.isEmpty(userId)) {
            hwSleepStatistics.setUniqueid(userId + getDate());
        }
        result.add(hwSleepStatistics);

        return result;
    }
}
