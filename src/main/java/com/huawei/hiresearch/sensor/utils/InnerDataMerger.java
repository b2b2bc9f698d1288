/*
 * Joins separately queried Kit lists into one record per day. Each merge keeps a TreeMap from the
 * getDate() key to that day's record, which spo2Day or sumDay creates the first time any list
 * names the day. A day absent from some list keeps 0 in that field.
 */
package com.huawei.hiresearch.sensor.utils;

import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 把分开查询的几类数据按日期合并，结果按日期升序。查询失败的列表（null）当作没有数据。
 */
public final class InnerDataMerger {

    private InnerDataMerger() {
    }

    /**
     * 同一天的最高、最低、平均、最后一次血氧合为一条；同一天同类有多条时取后一条
     */
    public static List<InnerSpo2Data> mergeSpo2Data(List<InnerMaxSpo2Data> maxList, List<InnerMinSpo2Data> minList,
                                                    List<InnerMeanSpo2Data> meanList, List<InnerLastSpo2Data> lastList) {
        // Example: maxList has days A and B and lastList only day A; two records come out, and day
        // B keeps lastSpo2 at 0.
        Map<Integer, InnerSpo2Data> days = new TreeMap<>();
        if (maxList != null) {
            for (InnerMaxSpo2Data data : maxList) {
                // The value is assigned, so the value kept depends on list order, not on which
                // reading is highest.
                spo2Day(days, data).setMaxSpo2(data.getMaxSpo2());
            }
        }
        if (minList != null) {
            for (InnerMinSpo2Data data : minList) {
                spo2Day(days, data).setMinSpo2(data.getMinSpo2());
            }
        }
        if (meanList != null) {
            for (InnerMeanSpo2Data data : meanList) {
                spo2Day(days, data).setMeanSpo2(data.getMeanSpo2());
            }
        }
        if (lastList != null) {
            for (InnerLastSpo2Data data : lastList) {
                spo2Day(days, data).setLastSpo2(data.getLastSpo2());
            }
        }
        // Copying detaches the result from the map. When all four lists are null or empty, the
        // result is an empty list, not null, unlike mergeSportSumData.
        return new ArrayList<>(days.values());
    }

    /**
     * 同一天的步数、距离、卡路里、运动强度各自相加为一条。四个列表都为 null 时返回 null。
     */
    public static List<InnerSportSumData> mergeSportSumData(List<InnerStep> stepList, List<InnerDistance> distanceList,
                                                           List<InnerCalorie> calorieList, List<InnerIntensity> intensityList) {
        // Only when all four are null; a mix of null and empty lists gives an empty list instead.
        if (stepList == null && distanceList == null && calorieList == null && intensityList == null) {
            return null;
        }
        Map<Integer, InnerSportSumData> days = new TreeMap<>();
        if (stepList != null) {
            for (InnerStep data : stepList) {
                InnerSportSumData day = sumDay(days, data);
                // Example: step records of 3000 and 4500 on one day and 1200 on the next give two
                // records, with 7500 and 1200 steps.
                day.setSteps(day.getSteps() + data.getSteps());
            }
        }
        if (distanceList != null) {
            for (InnerDistance data : distanceList) {
                InnerSportSumData day = sumDay(days, data);
                day.setDistance(day.getDistance() + data.getDistance());
            }
        }
        if (calorieList != null) {
            for (InnerCalorie data : calorieList) {
                InnerSportSumData day = sumDay(days, data);
                day.setCalories(day.getCalories() + data.getCalories());
            }
        }
        if (intensityList != null) {
            for (InnerIntensity data : intensityList) {
                InnerSportSumData day = sumDay(days, data);
                // Intensity is summed like the other fields, not averaged, so spans of 10 and 20
                // on one day give 30.
                day.setIntensity(day.getIntensity() + data.getIntensity());
            }
        }
        return new ArrayList<>(days.values());
    }

    /**
     * Finds or creates the record for the record's start day; the new record keeps that day so
     * that convert() reports it.
     */
    private static InnerSpo2Data spo2Day(Map<Integer, InnerSpo2Data> days, InnerDeviceBasicData data) {
        InnerSpo2Data day = days.get(data.getDate());
        if (day == null) {
            day = new InnerSpo2Data(data.getDate());
            days.put(data.getDate(), day);
        }
        return day;
    }

    /**
     * 当天第一次遇到的数据的开始时间作为这一天的开始时间
     */
    private static InnerSportSumData sumDay(Map<Integer, InnerSportSumData> days, InnerDeviceBasicData data) {
        InnerSportSumData day = days.get(data.getDate());
        if (day == null) {
            day = new InnerSportSumData();
            // Copying the start time is what dates the merged record: InnerSportSumData has no
            // date field of its own, and getDate() derives the day from this value.
            day.setDataStartTime(data.getDataStartTime());
            days.put(data.getDate(), day);
        }
        return day;
    }
}
