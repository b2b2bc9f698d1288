/*
 * Carries one per-second sample taken during a workout: cumulative distance and duration, current
 * heart rate and speed. convert turns the sample into one HwRealtimeSport record. The timestamp
 * and external id come from RealTimeBase. convert stamps the distance with that single instant and
 * keys the record by the unit id plus the timestamp.
 */
package com.huawei.hiresearch.common.model.sport.realtime;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.Distance;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.sport.HwRealtimeSport;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动秒级数据实体类
 *
 */
public class SportRealtimeData extends RealTimeBase implements IMetadataConvertExt {
    // 运动状态
    private int sportState;
    // 累计运动距离
    private int distance;
    // 累计时长
    private int duration;
    // 实时心率
    private int heartRate;
    // 运动速度
    private float speed;

    public SportRealtimeData() {
    }

    /**
     * Sets only the sample values; the timestamp and external id that convert reads are not set
     * here.
     */
    public SportRealtimeData(int sportState, int distance, int duration, int heartRate, float speed) {
        this.sportState = sportState;
        this.distance = distance;
        this.duration = duration;
        this.heartRate = heartRate;
        this.speed = speed;
    }

    public int getSportState() {
        return sportState;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSportState(int sportState) {
        this.sportState = sportState;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Returns a fresh list holding exactly one record per call.
     */
    @Override
    public List<HwRealtimeSport> convert(String unitid) {
        List<HwRealtimeSport> infoList = new ArrayList<>();
        HwRealtimeSport sportRealtime = new HwRealtimeSport();
        sportRealtime.setTimeStamp(getTimeStamp());
        // 累计运动距离
        LengthUnitValue distance =  LengthUnitValueFactory.newUnitValue(Integer.valueOf(getDistance()), LengthUnit.METER);
        // Distance is read as meters and tagged with a time frame of the sample's timestamp alone,
        // not a start-to-end interval, because it is a running total at that instant.
        sportRealtime.setDistance(new Distance.Builder(distance).setTimeFrame(getTimeStamp()).build());

        sportRealtime.setDuration(getDuration());
        // Duration and speed are copied as bare numbers, with no unit attached.
        sportRealtime.setSpeed(getSpeed());
        // 实时心率
        HeartRateUnitValue<Integer> heartRateUnitValue = HeartRateUnitValueFactory.newUnitValue(Integer.valueOf(getHeartRate()));
        // Heart rate is marked only as measured while active. Unlike the single-workout record, no
        // relationship to sleep is set.
        sportRealtime.setHeartRate(new HeartRate.Builder(heartRateUnitValue).setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity.ACTIVE).build());
        sportRealtime.setExternalid(getExternalId());
        // A null or empty unit id leaves uniqueid unset. Otherwise unit "dev" at timestamp 1000
        // gives "dev1000", so each sample from a unit gets its own id unless two samples share a
        // timestamp.
        if (!TextUtils.isEmpty(unitid)) {
            sportRealtime.setUniqueid(unitid + getTimeStamp());
        }
        infoList.add(sportRealtime);
        return infoList;
    }
}
