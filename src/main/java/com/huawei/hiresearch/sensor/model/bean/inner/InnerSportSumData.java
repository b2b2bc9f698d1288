/*
 * Holds one day's sport summary built by InnerDataMerger.mergeSportSumData. Each int field starts
 * at 0 and collects the sum of that day's matching records. The inherited start time is copied
 * from the first record met for the day, so getDate() returns the day it was merged under.
 */
package com.huawei.hiresearch.sensor.model.bean.inner;

import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 一天合并后的运动摘要：步数、距离、卡路里、运动强度
 */
public class InnerSportSumData extends InnerDeviceBasicData {
    private int steps;
    private int distance;
    private int calories;
    private int intensity;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
