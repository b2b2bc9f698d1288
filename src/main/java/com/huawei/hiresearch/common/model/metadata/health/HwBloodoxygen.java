/*
 * Daily blood-oxygen summary metadata: the maximum, minimum, mean and latest SpO2 values for an
 * integer date. The static converters map Spo2Data into these records, one item or a whole list,
 * and copy across the external id.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * Duplicate removal names date as the primary key, so records are matched per day rather than per
 * timestamp.
 */
@HiResearchMetadata(name = "hw_bloodoxygen",
        version = "1",
        metaType = "hwsporthealth")
@HiResearchRemoveDuplication(
        primaryKey = "date",
        useHealthCode = true)
public class HwBloodoxygen extends HiResearchBaseMetadata {

    // 数据记录日期，整数
    private int date;

    // 最大血氧值
    private int maxSpo2;

    // 最小血氧值
    private int minSpo2;

    // 平均血氧值
    private int meanSpo2;

    // 最新一次采样血氧值
    private int lastSpo2;

    public HwBloodoxygen() {

    }

    public HwBloodoxygen(int date, int maxSpo2, int minSpo2, int meanSpo2, int lastSpo2) {
        this.date = date;
        this.maxSpo2 = maxSpo2;
        this.minSpo2 = minSpo2;
        this.meanSpo2 = meanSpo2;
        this.lastSpo2 = lastSpo2;
    }

    /**
     * A null list gives an empty list, but a null element still adds a null entry, because the
     * single converter returns null for it; e.g. [a, null] gives [recordA, null].
     */
    public static List<HwBloodoxygen> convert(List<Spo2Data> list) {
        List<HwBloodoxygen> listHwBloodoxygen = new ArrayList<>();
        if (list != null) {
            for (Spo2Data sportData : list) {
                listHwBloodoxygen.add(convert(sportData));
            }
        }
        return listHwBloodoxygen;
    }

    /**
     * Returns null for null input and sets no unique id, unlike the blood-pressure converter.
     */
    public static HwBloodoxygen convert(Spo2Data sportData) {
        if (sportData == null) {
            return null;
        }
        HwBloodoxygen bloodoxygen = new HwBloodoxygen();
        bloodoxygen.setDate(sportData.getDate());
        // The four values are assigned directly while date and external id go through setters; the
        // effect is the same.
        bloodoxygen.maxSpo2 = sportData.getMaxSpo2();
        bloodoxygen.minSpo2 = sportData.getMinSpo2();
        bloodoxygen.meanSpo2 = sportData.getMeanSpo2();
        bloodoxygen.lastSpo2 = sportData.getLastSpo2();

        bloodoxygen.setExternalid(sportData.getExternalId());
        return bloodoxygen;
    }

    public int getDate() {
        return date;
    }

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

    public void setDate(int date) {
        this.date = date;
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

}
