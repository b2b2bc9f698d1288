/*
 * Holds one day's activity totals and converts them into a single HwSportStatistics record.
 * convert copies steps, distance, calories and intensity as bare ints with no unit wrappers, and
 * keys the record by the unit id plus the date.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.sport.HwSportStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 当天运动总和实体类
 *
 */

public class SportSumData extends BaseData implements IMetadataConvertExt {
    private int steps;
    private int distance;
    private int calories;
    private int intensity;

    public SportSumData() {
    }

    /**
     * Passes the date up to BaseData; the external id that convert reads is not set here.
     */
    public SportSumData(int date, int steps, int distance, int calories, int intensity) {
        super(date);
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.intensity = intensity;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /**
     * Builds a fresh one-element list on every call, and the date is both stored on the record and
     * used in its unique id.
     */
    @Override
    public List<HwSportStatistics> convert(String unitid) {
        List<HwSportStatistics> infoList = new ArrayList<>();
        HwSportStatistics sportStatistics = new HwSportStatistics();
        sportStatistics.setDate(getDate());
        sportStatistics.setSteps(getSteps());
        sportStatistics.setDistance(getDistance());
        sportStatistics.setCalorie(getCalories());
        sportStatistics.setIntensity(getIntensity());
        sportStatistics.setExternalid(getExternalId());
        // A null or empty unit id leaves uniqueid unset. Otherwise the id is the unit id followed
        // by the date as text, so one unit yields one id per date value, and a second record for
        // the same date gets the same id.
        if (!TextUtils.isEmpty(unitid)) {
            sportStatistics.setUniqueid(unitid + getDate());
        }
        infoList.add(sportStatistics);
        return infoList;
    }

}
