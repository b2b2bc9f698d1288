/*
 * Base for one workout record from the Kit. The concrete subclass carries the @KitDataSample whose
 * id becomes the workout type. convert() copies both times, the day and the eleven figures into
 * SingleSportData.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 单次运动数据；运动类型为子类的 Kit 数据类型
 */
public abstract class InnerSingleSportData extends InnerDeviceBasicData {
    private int distance;
    private int calories;
    private int totalTime;
    private double avgSpeed;
    private float avgPace;
    private int avgStepRage;
    private double stepDistance;
    private int step;
    private int avgHeartRate;
    private float totalAltitude;
    private float totalDescent;

    public SingleSportData convert() {
        SingleSportData data = new SingleSportData();
        data.setDate(getDate());
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        // getClass() is the runtime subclass, so every subclass must carry @KitDataSample;
        // otherwise getAnnotation returns null and this line throws. This abstract class has none
        // itself.
        data.setType(getClass().getAnnotation(KitDataSample.class).id());
        data.setDistance(distance);
        data.setCalories(calories);
        data.setTotalTime(totalTime);
        data.setAvgSpeed(avgSpeed);
        data.setAvgPace(avgPace);
        data.setAvgStepRage(avgStepRage);
        data.setStepDistance(stepDistance);
        data.setStep(step);
        data.setAvgHeartRate(avgHeartRate);
        data.setTotalAltitude(totalAltitude);
        data.setTotalDescent(totalDescent);
        return data;
    }
}
