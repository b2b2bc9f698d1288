/*
 * Holds one day's activity summary as the system metadata record DailyWorkout, version 1, built on
 * HiResearchBaseMetadata. It keeps a TimeFrame, a PhysicalActivity and a StepCount as plain
 * references, read and written through getters and setters.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.StepCount;

/**
 * 描述：每日运动概要数据
 */
@HiResearchMetadata(name = "DailyWorkout", version = "1", isSystemMeta = true)
public class DailyWorkout extends HiResearchBaseMetadata {

    private TimeFrame timeStamp;

    private PhysicalActivity physicalActivity;

    private StepCount step;

    public DailyWorkout() {
    }

    /**
     * Stores the three references exactly as passed, with no null checks and no copying. The
     * no-argument constructor instead leaves all three null until the setters run.
     */
    public DailyWorkout(TimeFrame timeStamp, PhysicalActivity physicalActivity, StepCount step) {
        this.timeStamp = timeStamp;
        this.physicalActivity = physicalActivity;
        this.step = step;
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

    public TimeFrame getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeFrame timeStamp) {
        this.timeStamp = timeStamp;
    }
}
