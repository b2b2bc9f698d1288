/*
 * Carries the summary of a single workout read from a device and turns it into one HwSingleSport
 * metadata record. The fields are protected, so subclasses can fill them directly as well as
 * through the setters. The date, start time, end time and external id come from
 * BaseDeviceDurationData. convert reads every value through the getters and wraps distance,
 * calories, steps and average heart rate in schema objects with units and context tags. It then
 * builds the record's unique id from the unit id and the start time.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceDurationData;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.CaloriesBurned;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.Distance;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.StepCount;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.sport.HwSingleSport;

import java.util.ArrayList;
import java.util.List;

/**
 * 单次运动数据实体类
 *
 */
public class SingleSportData extends BaseDeviceDurationData implements IMetadataConvertExt {
    // 运动类型
    protected int type;
    // 距离
    protected int distance;
    // 卡路里
    protected int calories;
    // 耗时
    protected int totalTime;
    // 平均速度
    protected double avgSpeed;
    // 平均配速
    protected float avgPace;
    // 平均步频
    protected int avgStepRage;
    // 平均步幅
    protected double stepDistance;
    // 步数
    protected int step;
    // 平均心率
    protected int avgHeartRate;
    // 累计海拔升高
    protected float totalAltitude;
    // 累计海拔下降
    protected float totalDescent;

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public int getStep() {
        return step;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    /**
     * Always returns a list holding exactly one record. Steps and calories are both tagged with an
     * EPISODE denominator. Time, speed, pace, step rate, stride and altitude are copied as
     * bare numbers without unit wrappers.
     */
    @Override
    public List<HwSingleSport> convert(String unitid) {
        // A new list and a new record are made on every call, so the result shares no state with
        // earlier conversions.
        List<HwSingleSport> infoList = new ArrayList<>();
        HwSingleSport singleSport = new HwSingleSport();
        // Date, start time and end time are copied unchanged from the base class, so the record
        // covers the same interval that the distance time frame below uses.
        singleSport.setDate(getDate());
        singleSport.setStartTime(getStartTime());
        singleSport.setEndTime(getEndTime());
        singleSport.setType(getType());
        // 距离
        LengthUnitValue distanceUnit =  LengthUnitValueFactory.newUnitValue(Integer.valueOf(getDistance()), LengthUnit.METER);
        // The distance field is read as meters, and its time frame spans the workout from start
        // time to end time. Unlike steps and calories, it carries no EPISODE denominator. For
        // example, a distance of 5000 becomes a Distance of 5000 meters over that interval.
        singleSport.setDistance(new Distance.Builder(distanceUnit).setTimeFrame(getStartTime(), getEndTime()).build());
        // 卡路里
        KcalUnitValue kcalUnitValue = new KcalUnitValue(Integer.valueOf(getCalories()).doubleValue(), KcalUnit.CALORIE);
        // Calories are tagged with KcalUnit.CALORIE rather than a kilocalorie unit, after the int
        // is widened to double, so a stored 250 becomes 250.0 in that unit. Whoever fills calories
        // must supply values on that scale.
        singleSport.setCalories(new CaloriesBurned.Builder(kcalUnitValue).setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE).build());
        // 耗时
        singleSport.setTotalTime(getTotalTime());
        // 平均速度
        singleSport.setAvgSpeed(getAvgSpeed());
        // 平均配速
        singleSport.setAvgPace(getAvgPace());
        // 平均步频
        singleSport.setAvgStepRage(getAvgStepRage());
        // 平均步幅
        singleSport.setStepDistance(getStepDistance());
        // 步数
        singleSport.setStep(new StepCount.Builder(Integer.valueOf(getStep())).setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE).build());
        // 平均心率
        HeartRateUnitValue<Integer> heartRateUnitValue = HeartRateUnitValueFactory.newUnitValue(Integer.valueOf(getAvgHeartRate()));
        // The average heart rate is marked as measured while active and as ON_WAKING relative to
        // sleep, and both tags are fixed whatever the sport type. A rate that was never set is
        // still wrapped and sent as 0.
        singleSport.setAvgHeartRate(new HeartRate.Builder(heartRateUnitValue).setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity.ACTIVE).setRelationshipToSleep(TemporalRelationshipToSleep.ON_WAKING).build());
        // 累计海拔升高
        singleSport.setTotalAltitude(getTotalAltitude());
        // 累计海拔下降
        singleSport.setTotalDescent(getTotalDescent());
        // 账号
        singleSport.setExternalid(getExternalId());
        // A null or empty unit id leaves uniqueid unset. Otherwise uniqueid is the unit id
        // followed by the start time as text, so unit "dev" with start time 1000 gives "dev1000".
        // Two workouts from one unit that start at the same time therefore get the same id.
        if (!TextUtils.isEmpty(unitid)) {
            singleSport.setUniqueid(unitid + getStartTime());
        }
        infoList.add(singleSport);
        return infoList;
    }
}
