/*
 * Flattens SportSumData summaries into hw_sport_statistics records of the hwsporthealth type,
 * keeping every value as a plain int. The list convert hands each element to the single convert.
 * The duplicate-removal annotation names the pair date and sportType, as one comma-separated
 * string, together with the health code.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.sport.SportSumData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：运动统计数据
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_sport_statistics", version = "1")
@HiResearchRemoveDuplication(primaryKey = "date,sportType", useHealthCode = true)
public class HwSportStatistics extends HiResearchBaseMetadata {

    // 日期
    private int date;

    // 运动类型
    private int sportType;

    // 运动强度
    private int intensity;

    // 运动步数
    private int steps;

    // 运动距离
    private int distance;

    // 运动消耗卡路里
    private int calorie;

    public HwSportStatistics() {
    }

    /**
     * Takes the six values in field order. All are int, so the compiler cannot catch two swapped
     * arguments such as steps and distance.
     */
    public HwSportStatistics(int date, int sportType, int intensity, int steps, int distance, int calorie) {
        this.date = date;
        this.sportType = sportType;
        this.intensity = intensity;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

    /**
     * Returns a new empty list at once for null or empty input. Otherwise it converts each element
     * in order, and null entries come out as null.
     */
    public static List<HwSportStatistics> convert(List<SportSumData> originalDataList) {
        if (originalDataList == null || originalDataList.size() < 1) {
            return new ArrayList<>();
        }
        List<HwSportStatistics> resultList = new ArrayList<>();
        for (SportSumData originalData : originalDataList) {
            resultList.add(HwSportStatistics.convert(originalData));
        }
        return resultList;
    }

    /**
     * Copies date, steps, distance, calories into calorie, intensity and the external id.
     * sportType is not read from the source, so it keeps its default 0 unless setSportType is
     * called afterwards.
     */
    public static HwSportStatistics convert(SportSumData originalData) {
        if (originalData == null) {
            return null;
        }
        HwSportStatistics result = new HwSportStatistics();
        result.setDate(originalData.getDate());
        result.setSteps(originalData.getSteps());
        result.setDistance(originalData.getDistance());
        result.setCalorie(originalData.getCalories());
        result.setIntensity(originalData.getIntensity());
        result.setExternalid(originalData.getExternalId());
        return result;
    }

    public int getDate() {
        return date;
    }

    public int getSportType() {
        return sportType;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
