/*
 * Carries the summary of one workout as the system metadata record SingleWorkout, version 1. It
 * groups an int workoutId, a TimeFrame, activity and step data, total time, speed, climb height,
 * and maximum and minimum heart rate. Values are set either all at once through the nine-argument
 * constructor or one by one through setters, with no validation and no derived fields.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.StepCount;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;

/**
 * 描述：单次运动摘要数据
 */
@HiResearchMetadata(name = "SingleWorkout", version = "1", isSystemMeta = true)
public class SingleWorkout extends HiResearchBaseMetadata {

    /**
     * workoutId is an int that also appears, with the same name and type, in SingleWorkoutDetail.
     */
    private int workoutId;

    private TimeFrame timeStamp;

    private PhysicalActivity physicalActivity;

    private StepCount step;

    /**
     * totalTime, speed and climbHeight are unit value types rather than raw numbers, so each
     * carries its unit along with the number.
     */
    private DurationUnitValue totalTime;

    private SpeedUnitValue speed;

    private LengthUnitValue climbHeight;

    /**
     * maxHeartRate and minHeartRate share the HeartRate type, and nothing in this class requires
     * the maximum to be at least the minimum.
     */
    private HeartRate maxHeartRate;

    private HeartRate minHeartRate;

    /**
     * Assigns every argument as given. The two trailing HeartRate parameters have the same type,
     * so passing them in swapped order compiles and stores the minimum as the maximum.
     */
    public SingleWorkout(int workoutId, TimeFrame timeStamp, PhysicalActivity physicalActivity, StepCount step,
                         DurationUnitValue totalTime, SpeedUnitValue speed, LengthUnitValue climbHeight,
                         HeartRate maxHeartRate, HeartRate minHeartRate) {
        this.workoutId = workoutId;
        this.timeStamp = timeStamp;
        this.physicalActivity = physicalActivity;
        this.step = step;
        this.totalTime = totalTime;
        this.speed = speed;
        this.climbHeight = climbHeight;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
    }

    /**
     * Leaves workoutId at 0 and every object field null until the setters fill them.
     */
    public SingleWorkout() {
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public StepCount getStep() {
        return step;
    }

    public void setStep(StepCount step) {
        this.step = step;
    }

    public DurationUnitValue getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(DurationUnitValue totalTime) {
        this.totalTime = totalTime;
    }

    public SpeedUnitValue getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedUnitValue speed) {
        this.speed = speed;
    }

    public LengthUnitValue getClimbHeight() {
        return climbHeight;
    }

    public void setClimbHeight(LengthUnitValue climbHeight) {
        this.climbHeight = climbHeight;
    }

    public HeartRate getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(HeartRate maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public HeartRate getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(HeartRate minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public TimeFrame getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeFrame timeStamp) {
        this.timeStamp = timeStamp;
    }
}
