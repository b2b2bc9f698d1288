/*
 * Holds one day's maximum, minimum and resting heart rate and converts them into a single
 * HwHeartrateStatistics record. convert wraps each value in a HeartRate built through
 * HeartRateUnitValueFactory, tagging the maximum and minimum with a DescriptiveStatistic, while
 * the resting rate gets no statistic tag. Date and external id come from the inherited BaseData
 * getters. When userId is non-empty, the unique id is userId followed by the date.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.health.HwHeartrateStatistics;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatistic;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率数据类
 */
public class HeartRateData extends BaseData implements IMetadataConvertExt {

    /**
     * 最大心率
     */
    private int maxHeartRate;

    /**
     * 最小心率
     */
    private int minHeartRate;

    /**
     * 静息心率
     */
    private float restHeartRate;

    /**
     * The no-argument constructor leaves all three rates at 0, and convert still emits a record
     * carrying those zeros.
     */
    public HeartRateData() {

    }

    public HeartRateData(int maxHeartRate, int minHeartRate, float restHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public float getRestHeartRate() {
        return restHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setRestHeartRate(float restHeartRate) {
        this.restHeartRate = restHeartRate;
    }

    @Override
    public List<HwHeartrateStatistics> convert(String userId) {
        List<HwHeartrateStatistics> result = new ArrayList<>();

        HwHeartrateStatistics hwHeartrateStatistics = new HwHeartrateStatistics();
        hwHeartrateStatistics.setDate(getDate());
        HeartRate maxHeartRate = new HeartRate.Builder(HeartRateUnitValueFactory.newUnitValue(Integer.valueOf(getMaxHeartRate()))).setDescriptiveStatistic(DescriptiveStatistic.MAXIMUM).build();
        hwHeartrateStatistics.setMaxHeartRate(maxHeartRate);
        HeartRate minHeartRate = new HeartRate.Builder(HeartRateUnitValueFactory.newUnitValue(Integer.valueOf(getMinHeartRate()))).setDescriptiveStatistic(DescriptiveStatistic.MINIMUM).build();
        hwHeartrateStatistics.setMinHeartRate(minHeartRate);
        // The resting rate is a float, so it is boxed as Float rather than Integer and reaches
        // newUnitValue with a different argument type than the maximum and minimum.
        HeartRate restHeartRate = new HeartRate.Builder(HeartRateUnitValueFactory.newUnitValue(Float.valueOf(getRestHeartRate()))).build();
        hwHeartrateStatistics.setRestHeartRate(restHeartRate);
        hwHeartrateStatistics.setExternalid(getExternalId());
        // Because the id is userId plus date, every HeartRateData for the same user and day shares
        // one unique id.
        if(!TextUtils.isEmpty(userId)) {
            hwHeartrateStatistics.setUniqueid(userId + getDate());
        }
        result.add(hwHeartrateStatistics);
        return result;
    }
}
