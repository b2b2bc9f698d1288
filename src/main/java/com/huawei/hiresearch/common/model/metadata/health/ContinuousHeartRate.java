/*
 * Metadata record carrying three HeartRate values, the maximum, minimum and average, with plain
 * accessors and no conversion logic.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;

/**
 * Registered as metadata ContinuousHeartRate version 1 and flagged as system metadata, unlike the
 * hwsporthealth types beside it.
 */
@HiResearchMetadata(name = "ContinuousHeartRate", version = "1", isSystemMeta = true)
public class ContinuousHeartRate extends HiResearchBaseMetadata {
    private HeartRate maxHeartRate;
    private HeartRate minHeartRate;
    private HeartRate avgHeartRate;

    public ContinuousHeartRate() {
        super();
    }

    /**
     * Any of the three values may be null, and nothing checks how they relate, so a maximum below
     * the minimum is stored as given.
     */
    public ContinuousHeartRate(HeartRate maxHeartRate, HeartRate minHeartRate, HeartRate avgHeartRate) {
        super();
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.avgHeartRate = avgHeartRate;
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

    public HeartRate getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(HeartRate avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }
}
