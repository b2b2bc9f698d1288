/*
 * Maps SingleSportData, one workout session, into the hw_single_sport metadata record of the
 * hwsporthealth type. For duplicate removal it is keyed by startTime together with the health
 * code. Most scalar values (date, type, total time, speed, pace, step rate, stride, altitude gain
 * and descent) are copied unchanged. Distance, calories, step count and average heart rate are
 * wrapped into schema objects that carry units and context. The list convert hands each element to
 * the single convert. The class has only the implicit no-argument constructor, so instances come
 * from convert or are filled through the setters.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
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
import com.huawei.hiresearch.common.model.sport.SingleSportData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单次运动数据实体类
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_single_sport", version = "1")
@HiResearchRemoveDuplication(primaryKey = "startTime", useHealthCode = true)
public class HwSingleSport extends HiResearchBaseMetadata {

    /**
     * 日期
     */
    private int date;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 运动类型
     */
    private int type;

    /**
     * 运动距离,单位:m
     */
    private Distance distance;

    /**
     * 运动消耗卡路里
     */
    private CaloriesBurned calories;

    /**
     * 总时长
     */
    private int totalTime;

    /**
     * 平均速度
     */
    private double avgSpeed;

    /**
     * 平均配速
     */
    private float avgPace;

    /**
     * 平均步频
     */
    private int avgStepRage;

    /**
     * 步幅
     */
    private double stepDistance;

    /**
     * 步数
     */
    private StepCount step;

    /**
     * 平均心率值
     */
    private HeartRate avgHeartRate;

    /**
     * 累计海拔爬升
     */
    private float totalAltitude;

    /**
     * 累计海拔下降
     */
    private float totalDescent;

    /**
     * Always returns a fresh list, and null input gives an empty list. Each null element in the
     * input becomes a null element at the same position in the result.
     */
    public static List<HwSingleSport> convert(List<SingleSportData> originalDataList) {
        List<HwSingleSport> resultList = new ArrayList<>();
        if (originalDataList != null) {
            for (SingleSportData originalData : originalDataList) {
                resultList.add(HwSingleSport.convert(originalData));
            }
        }
        return resultList;
    }

    /**
     * Returns null for null input; otherwise builds a new record field by field from the source
     * getters.
     */
    public static HwSingleSport convert(SingleSportData originalData) {
        if (originalData == null) {
            return null;
        }
        HwSingleSport result = new HwSingleSport();
        // Copies date, startTime, endTime and type unchanged. startTime and endTime must be set
        // before the Distance below is built, because its time frame reads them back from result.
        result.date = originalData.getDate();
        result.startTime = originalData.getStartTime();
        result.endTime = originalData.getEndTime();
        result.type = originalData.getType();
        // Reads the raw distance as metres and binds it to the session range. For example, a
        // distance of 5000 with start 1000 and end 2000 becomes 5000 METER over the frame 1000 to
        // 2000.
        LengthUnitValue stepDistanceUnitValue = LengthUnitValueFactory.newUnitValue(
                originalData.getDistance(), LengthUnit.METER);
        result.distance = new Distance.Builder(stepDistanceUnitValue).setTimeFrame(result.startTime,
                result.endTime).build();
        // Passes calories through Integer.valueOf and turns them into a double in
        // KcalUnit.CALORIE, so 320 becomes 320.0. The value is tagged with the EPISODE
        // denominator, the same one applied to the step count.
        KcalUnitValue caloriesUnitValue = new KcalUnitValue(Integer.valueOf(originalData.getCalories())
                .doubleValue(), KcalUnit.CALORIE);
        result.calories = new CaloriesBurned.Builder(caloriesUnitValue).setDescriptiveStatisticDenominator(
                DescriptiveStatisticDenominator.EPISODE).build();
        // Copies these five values without conversion or unit wrapping, so their units are
        // whatever SingleSportData supplies.
        result.totalTime = originalData.getTotalTime();
        result.avgSpeed = originalData.getAvgSpeed();
        result.avgPace = originalData.getAvgPace();
        result.avgStepRage = originalData.getAvgStepRage();
        result.stepDistance = originalData.getStepDistance();
        // The step count is stored with an EPISODE denominator.
        result.step = new StepCount.Builder(originalData.getStep())
                .setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE).build();
        // Wraps the average heart rate as an Integer unit value and tags it both ACTIVE for
        // physical activity and ON_WAKING for sleep.
        HeartRateUnitValue<Integer> avgHeartRateUnitValue
                = HeartRateUnitValueFactory.newUnitValue(originalData.getAvgHeartRate());
        result.avgHeartRate = new HeartRate.Builder(avgHeartRateUnitValue)
                .setRelationshipToPhysicalActivity(
                TemporalRelationshipToPhysicalActivity.ACTIVE)
                .setRelationshipToSleep(TemporalRelationshipToSleep.ON_WAKING).build();
        // Keeps altitude gain and descent as plain floats, then copies the external id into the
        // inherited field.
        result.totalAltitude = originalData.getTotalAltitude();
        result.totalDescent = originalData.getTotalDescent();
        result.setExternalid(originalData.getExternalId());
        return result;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Setting startTime or endTime here does not update the time frame already built into
     * distance; that frame is fixed when convert runs.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Distance getDistance() {
        return distance;
    }

    /**
     * Replaces the whole Distance object, including its time frame, without checking it against
     * startTime and endTime.
     */
    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public CaloriesBurned getCalories() {
        return calories;
    }

    public void setCalories(CaloriesBurned calories) {
        this.calories = calories;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public StepCount getStep() {
        return step;
    }

    /**
     * A StepCount set here does not have to carry the EPISODE denominator that convert applies.
     */
    public void setStep(StepCount step) {
        this.step = step;
    }

    public HeartRate getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(HeartRate avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }
}
