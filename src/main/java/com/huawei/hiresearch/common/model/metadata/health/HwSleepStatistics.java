/*
 * Maps SleepData items into sleep summary records for upload. The single-item convert copies start
 * and end times, wake-up figures, scores and stage durations field by field. The list convert
 * applies it to each item in order. The fields generatetime, sleeplatency, gobedtime, validdata,
 * sleepefficiency, deepsleeppart, snorefreq, daysleeptime and sleepsuggestion are not set by
 * convert. They keep their Java defaults, 0 or null, unless a setter fills them.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为睡眠统计数据结构
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_sleep_statistics", version = "1")
@HiResearchRemoveDuplication(primaryKey = "generatetime", useHealthCode = true)
public class HwSleepStatistics extends HiResearchBaseMetadata {

    /**
     * 睡眠统计日期
     */
    private int date;

    /**
     * 统计时间
     */
    private long generatetime;

    /**
     * 入睡时间
     */
    private long fallasleeptime;


    /**
     * 醒来时间
     */
    private long wakeuptime;


    /**
     * 睡眠评分
     */
    private int sleepscore;


    /**
     * 入睡潜伏时间
     */
    private int sleeplatency;


    /**
     * 上床时间
     */
    private long gobedtime;


    /**
     * 数据有效性
     */
    private String validdata;

    /**
     * 睡眠效率
     */
    private int sleepefficiency;

    /**
     * 浅睡时长
     */
    private int lightsleepTime;

    /**
     * 深睡时长
     */
    private int deepsleepTime;

    /**
     * 深睡评分
     */
    private int deepSleepScore;

    /**
     * 梦的时间
     */
    private int dreamtime;

    /**
     * 清醒时间
     */
    private int awaketime;

    /**
     * 总睡眠时间
     */
    private int allsleeptime;

    /**
     * 醒来次数
     */
    private int wakeupCnt;

    /**
     * 深睡占比
     */
    private int deepsleeppart;

    /**
     * 打鼾频率
     */
    private int snorefreq;

    /**
     * 日间睡眠时间
     */
    private int daysleeptime;

    /**
     * 睡眠建议
     */
    private String sleepsuggestion;


    /**
     * 列表转换
     */
    public static List<HwSleepStatistics> convert(List<SleepData> list) {
        // A null input returns an empty list rather than null.
        List<HwSleepStatistics> resultList = new ArrayList<>();
        if (list != null) {
            for (SleepData temp : list) {
                // A null item is not skipped; it adds a null entry, so the output has exactly one
                // entry per input item.
                resultList.add(convert(temp));
            }
        }
        return resultList;
    }

    /**
     * 单个智能睡眠统计数据转换
     */
    public static HwSleepStatistics convert(SleepData data) {
        // Returns null for a null item, which the list convert passes through into its result.
        if (data == null) {
            return null;
        }

        HwSleepStatistics result = new HwSleepStatistics();
        // date is written through its setter and the other fields are written directly. Both reach
        // the same field, so either style works when adding a mapping.
        result.setDate(data.getDate());
        // Start and end times are copied as long values with no unit conversion, so they keep
        // whatever unit SleepData uses.
        result.fallasleeptime = data.getStartTime();
        result.wakeuptime = data.getEndTime();
        result.wakeupCnt = data.getWakeUpTimes();
        result.sleepscore = data.getSleepScore();
        result.lightsleepTime = data.getLightSleep();
        result.deepsleepTime = data.getDeepSleep();
        result.dreamtime = data.getDreamTime();
        result.deepSleepScore = data.getDeepSleepScore();
        // Total sleep time comes straight from SleepData rather than being summed from the light,
        // deep and dream durations, so nothing here makes the parts add up to it.
        result.allsleeptime = data.getSleepTotalTime();
        result.awaketime = data.getWakeUpTimes();
        // The external id is copied onto the inherited base field, as in the other converters in
        // this package.
        result.setExternalid(data.getExternalId());
        return result;
    }

    /**
     * The accessors below read and write fields with no checks or conversions. The setters are the
     * only way to fill the fields that convert leaves at their defaults.
     */
    public int getDate() {
        return date;
    }

    public long getGeneratetime() {
        return generatetime;
    }

    public long getFallasleeptime() {
        return fallasleeptime;
    }

    public long getWakeuptime() {
        return wakeuptime;
    }

    public int getSleepscore() {
        return sleepscore;
    }

    public int getSleeplatency() {
        return sleeplatency;
    }

    public long getGobedtime() {
        return gobedtime;
    }

    public String getValiddata() {
        return validdata;
    }

    public int getSleepefficiency() {
        return sleepefficiency;
    }

    public int getLightsleepTime() {
        return lightsleepTime;
    }

    public int getDeepsleepTime() {
        return deepsleepTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getDreamtime() {
        return dreamtime;
    }

    public int getAwaketime() {
        return awaketime;
    }

    public int getAllsleeptime() {
        return allsleeptime;
    }

    public int getWakeupCnt() {
        return wakeupCnt;
    }

    public int getDeepsleeppart() {
        return deepsleeppart;
    }

    public int getSnorefreq() {
        return snorefreq;
    }

    public int getDaysleeptime() {
        return daysleeptime;
    }

    public String getSleepsuggestion() {
        return sleepsuggestion;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setGeneratetime(long generatetime) {
        this.generatetime = generatetime;
    }

    public void setFallasleeptime(long fallasleeptime) {
        this.fallasleeptime = fallasleeptime;
    }

    public void setWakeuptime(long wakeuptime) {
        this.wakeuptime = wakeuptime;
    }

    public void setSleepscore(int sleepscore) {
        this.sleepscore = sleepscore;
    }

    public void setSleeplatency(int sleeplatency) {
        this.sleeplatency = sleeplatency;
    }

    public void setGobedtime(long gobedtime) {
        this.gobedtime = gobedtime;
    }

    public void setValiddata(String validdata) {
        this.validdata = validdata;
    }

    public void setSleepefficiency(int sleepefficiency) {
        this.sleepefficiency = sleepefficiency;
    }

    public void setLightsleepTime(int lightsleepTime) {
        this.lightsleepTime = lightsleepTime;
    }

    public void setDeepsleepTime(int deepsleepTime) {
        this.deepsleepTime = deepsleepTime;
    }

    public void setDeepSleepScore(int deepSleepScore) {
        this.deepSleepScore = deepSleepScore;
    }

    public void setDreamtime(int dreamtime) {
        this.dreamtime = dreamtime;
    }

    public void setAwaketime(int awaketime) {
        this.awaketime = awaketime;
    }

    public void setAllsleeptime(int allsleeptime) {
        this.allsleeptime = allsleeptime;
    }

    public void setWakeupCnt(int wakeupCnt) {
        this.wakeupCnt = wakeupCnt;
    }

    public void setDeepsleeppart(int deepsleeppart) {
        this.deepsleeppart = deepsleeppart;
    }

    public void setSnorefreq(int snorefreq) {
        this.snorefreq = snorefreq;
    }

    public void setDaysleeptime(int daysleeptime) {
        this.daysleeptime = daysleeptime;
    }

    public void setSleepsuggestion(String sleepsuggestion) {
        this.sleepsuggestion = sleepsuggestion;
    }
}
