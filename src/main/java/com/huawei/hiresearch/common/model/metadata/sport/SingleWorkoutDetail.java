/*
 * Holds one workout's detail payload as the system metadata record SingleWorkoutDetail, version 1.
 * It keeps an int workoutId, a TimeFrame and a WorkoutDetail, read and written through plain
 * getters and setters.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.WorkoutDetail;

/**
 * 描述：单次运动详情数据
 */
@HiResearchMetadata(name = "SingleWorkoutDetail", version = "1", isSystemMeta = true)
public class SingleWorkoutDetail extends HiResearchBaseMetadata {

    /**
     * workoutId has the same name and int type as the field in SingleWorkout.
     */
    private int workoutId;

    private TimeFrame timeStamp;

    private WorkoutDetail detailData;

    /**
     * Stores the three arguments without checks. The no-argument constructor below leaves
     * workoutId at 0 and both object fields null.
     */
    public SingleWorkoutDetail(int workoutId, TimeFrame timeStamp, WorkoutDetail detailData) {
        this.workoutId = workoutId;
        this.timeStamp = timeStamp;
        this.detailData = detailData;
    }

    public SingleWorkoutDetail() {
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public TimeFrame getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeFrame timeStamp) {
        this.timeStamp = timeStamp;
    }

    public WorkoutDetail getDetailData() {
        return detailData;
    }

    public void setDetailData(WorkoutDetail detailData) {
        this.detailData = detailData;
    }
}
