/*
 * Describes the detail of one day's workout as the system metadata record DailyWorkoutDetail,
 * version 1. It holds a TimeFrame, a DescriptiveActivityType status and a WorkoutDetail payload as
 * references, exposed through getters and setters with no checks.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.WorkoutDetail;

/**
 * 描述：每日运动数据详情
 */
@HiResearchMetadata(name = "DailyWorkoutDetail", version = "1", isSystemMeta = true)
public class DailyWorkoutDetail extends HiResearchBaseMetadata {

    private TimeFrame timeStamp;

    /**
     * status is typed as the DescriptiveActivityType enum, so it holds only one of that enum's
     * constants or null.
     */
    private DescriptiveActivityType status;

    private WorkoutDetail detailData;

    public DailyWorkoutDetail() {
    }

    /**
     * Assigns each argument straight to its field with no validation, so a null status or
     * detailData is kept and the getters return it as null.
     */
    public DailyWorkoutDetail(TimeFrame timeStamp, DescriptiveActivityType status, WorkoutDetail detailData) {
        this.timeStamp = timeStamp;
        this.status = status;
        this.detailData = detailData;
    }

    public DescriptiveActivityType getStatus() {
        return status;
    }

    public void setStatus(DescriptiveActivityType status) {
        this.status = status;
    }

    public WorkoutDetail getDetailData() {
        return detailData;
    }

    public void setDetailData(WorkoutDetail detailData) {
        this.detailData = detailData;
    }

    public TimeFrame getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(TimeFrame timeStamp) {
        this.timeStamp = timeStamp;
    }
}
