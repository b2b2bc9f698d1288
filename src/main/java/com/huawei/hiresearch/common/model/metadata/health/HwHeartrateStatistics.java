/*
 * Builds heart-rate summary records from HeartRateData, one per input item. Each record holds
 * three HeartRate values built the same way: the raw figure goes through HeartRateUnitValueFactory
 * and then HeartRate.Builder. The maximum and minimum are tagged with a DescriptiveStatistic, and
 * the resting rate gets no tag. The date and the external id are copied over unchanged.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为心率统计数据结构
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_heartrate_statistics", version = "1")
@HiResearchRemoveDuplication(primaryKey = "date", useHealthCode = true)
public class HwHeartrateStatistics extends HiResearchBaseMetadata {

    /**
     * 日期
     */
    private int date;

    /**
     * 最大心率
     */
    private HeartRate maxHeartRate;

    /**
     * 最小心率
     */
    private HeartRate minHeartRate;

    /**
     * 静息心率
     */
    private HeartRate restHeartRate;

    public HwHeartrateStatistics() {
    }

    /**
     * Sets all four fields directly and adds no descriptive statistic, so callers pass HeartRate
     * values already built as wanted; the external id stays unset.
     */
    public HwHeartrateStatistics(int date, HeartRate maxHeartRate, HeartRate minHeartRate, HeartRate restHeartRate) {
        this.date = date;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }

    /**
     * 列表转换
     */
    public static List<HwHeartrateStatistics> convert(List<HeartRateData> list) {
        // An empty list, not null, comes back for a null input.
        List<HwHeartrateStatistics> resultList = new ArrayList<>();
        if (list != null) {
            for (HeartRateData temp : list) {
                // Each input item, null included, gives one entry in the same position, and a null
                // item gives a null entry.
                resultList.add(convert(temp));
            }
        }
        return resultList;
    }

    /**
     * 单个心率统计数据转换
     */
    public static HwHeartrateStatistics convert(HeartRateData data) {
        if (data == null) {
            return null;
        }

        HwHeartrateStatistics result = new HwHeartrateStatistics();
        // The date is copied as an int unchanged, with no timestamp conversion as in HwHeartrate.
        result.date = data.getDate();

        HeartRateUnitValue maxHeartRateUnitValue = HeartRateUnitValueFactory.newUnitValue(data.getMaxHeartRate());
        // The value is tagged as a MAXIMUM statistic and, unlike the real-time conversion in
        // HwHeartrate, gets no time frame.
        HeartRate maxHeartRate = new HeartRate.Builder(maxHeartRateUnitValue).setDescriptiveStatistic(DescriptiveStatistic.MAXIMUM).build();
        result.setMaxHeartRate(maxHeartRate);

        HeartRateUnitValue minHeartUnitValue = HeartRateUnitValueFactory.newUnitValue(data.getMinHeartRate());
        // The minimum is built the same way as the maximum, but tagged MINIMUM.
        HeartRate minHeartRate = new HeartRate.Builder(minHeartUnitValue).setDescriptiveStatistic(DescriptiveStatistic.MINIMUM).build();
        result.setMinHeartRate(minHeartRate);

        HeartRateUnitValue<Float> restHeartUnitValue = HeartRateUnitValueFactory.newUnitValue(data.getRestHeartRate());
        // The resting value is built with neither a descriptive statistic nor a time frame.
        HeartRate restHeartRate = new HeartRate.Builder(restHeartUnitValue).build();
        result.setRestHeartRate(restHeartRate);

        // The external id is carried over from the source item onto the inherited base field.
        result.setExternalid(data.getExternalId());

        return result;
    }

    public int getDate() {
        return date;
    }

    public HeartRate getMaxHeartRate() {
        return maxHeartRate;
    }

    public HeartRate getMinHeartRate() {
        return minHeartRate;
    }

    public HeartRate getRestHeartRate() {
        return restHeartRate;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setMaxHeartRate(HeartRate maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(HeartRate minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(HeartRate restHeartRate) {
        this.restHeartRate = restHeartRate;
    }
}
