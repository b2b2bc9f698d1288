/*
 * Turns SportRealtimeData samples into hw_realtime_sport metadata records of the hwsporthealth
 * type, wrapping raw numbers into schema objects. The list convert walks the input and hands each
 * element to the single convert. The single convert copies the timestamp, duration, speed and
 * external id, and builds a metre-based Distance and an ACTIVE HeartRate. The duplicate-removal
 * annotation names timeStamp as the key together with the health code.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.Distance;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：实时运动数据
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_realtime_sport", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class HwRealtimeSport extends HiResearchBaseMetadata {

    // 时间戳
    private long timeStamp;
    // 总距离,精确到米
    private Distance distance;
    // 运动时间
    private int duration;
    // 运动速度
    private float speed;
    // 心率值
    private HeartRate heartRate;

    public HwRealtimeSport() {
    }

    /**
     * Leaves heartRate null because there is no parameter for it; only convert or setHeartRate
     * fills it.
     */
    public HwRealtimeSport(long timeStamp, Distance distance, int duration, float speed) {
        this.timeStamp = timeStamp;
        this.distance = distance;
        this.duration = duration;
        this.speed = speed;
    }

    /**
     * Always returns a new list, so callers never get null back; null input gives an empty list. A
     * null element in the input becomes a null element in the result, because the single convert
     * returns null for it. Input order is kept.
     */
    public static List<HwRealtimeSport> convert(List<SportRealtimeData> originalDataList) {
        List<HwRealtimeSport> resultList = new ArrayList<>();
        if (originalDataList != null) {
            for (SportRealtimeData originalData : originalDataList) {
                resultList.add(HwRealtimeSport.convert(originalData));
            }
        }
        return resultList;
    }

    public static HwRealtimeSport convert(SportRealtimeData originalData) {
        if (originalData == null) {
            return null;
        }
        HwRealtimeSport result = new HwRealtimeSport();
        result.setTimeStamp(originalData.getTimeStamp());
        // Reads the raw distance as metres, so 1500 becomes a 1500 METER length value. The
        // Distance's time frame is the single sample timestamp, not a start-to-end range.
        LengthUnitValue stepDistanceUnitValue = LengthUnitValueFactory.newUnitValue(
                originalData.getDistance(), LengthUnit.METER);
        result.setDistance(new Distance.Builder(stepDistanceUnitValue).setTimeFrame(originalData.getTimeStamp())
                .build());
        result.setDuration(originalData.getDuration());
        result.setSpeed(originalData.getSpeed());
        // Wraps the raw heart rate as an Integer unit value through the factory and tags it ACTIVE
        // relative to physical activity.
        HeartRateUnitValue<Integer> avgHeartRateUnitValue
                = HeartRateUnitValueFactory.newUnitValue(originalData.getHeartRate());
        result.heartRate = new HeartRate.Builder(avgHeartRateUnitValue)
                .setRelationshipToPhysicalActivity(
                        TemporalRelationshipToPhysicalActivity.ACTIVE)
                .build();
        // Copies the source external id into the field inherited from HiResearchBaseMetadata
        // through setExternalid.
        result.setExternalid(originalData.getExternalId());
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Distance getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public HeartRate getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }
}
