/*
 * Holds one day's maximum, minimum, mean and last blood oxygen readings and copies them unchanged,
 * with the inherited date and external id, into a single HwBloodoxygen record. The unique id is
 * set only when userId is non-empty, and is userId followed by the date.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodoxygen;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧数据类
 */
public class Spo2Data extends BaseData implements IMetadataConvertExt {

    /**
     * 最大血氧
     */
    private int maxSpo2;

    /**
     * 最小血氧
     */
    private int minSpo2;

    /**
     * 平均血氧
     */
    private int meanSpo2;

    /**
     * 最后一次血氧
     */
    private int lastSpo2;

    public int getMaxSpo2() {
        return maxSpo2;
    }

    public int getMinSpo2() {
        return minSpo2;
    }

    public int getMeanSpo2() {
        return meanSpo2;
    }

    public int getLastSpo2() {
        return lastSpo2;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public void setMeanSpo2(int meanSpo2) {
        this.meanSpo2 = meanSpo2;
    }

    public void setLastSpo2(int lastSpo2) {
        this.lastSpo2 = lastSpo2;
    }

    /**
     * Always returns one record, even when all readings are still 0; the mean is taken as stored,
     * not computed from the maximum and minimum.
     */
    @Override
    public List<HwBloodoxygen> convert(String userId) {
        List<HwBloodoxygen> result = new ArrayList<>();

        HwBloodoxygen hwBloodoxygen = new HwBloodoxygen();
        hwBloodoxygen.setDate(getDate());
        hwBloodoxygen.setMaxSpo2(getMaxSpo2());
        hwBloodoxygen.setMinSpo2(getMinSpo2());
        hwBloodoxygen.setMeanSpo2(getMeanSpo2());
        hwBloodoxygen.setLastSpo2(getLastSpo2());
        hwBloodoxygen.setExternalid(getExternalId());
        // userId and date are joined with no separator, so a later reading for the same user and
        // day yields the same id.
        if(!TextUtils.isEmpty(userId)) {
            hwBloodoxygen.setUniqueid(userId + getDate());
        }
        result.add(hwBloodoxygen);
        return result;
    }
}
