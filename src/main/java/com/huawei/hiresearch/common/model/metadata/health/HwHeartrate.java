/*
 * Builds upload records for single heart-rate readings out of HeartRateRealTimeData samples. The
 * list convert calls the single-item convert for each sample in order. The single-item convert
 * fills the day, the signal quality and a HeartRate value, then copies the external id onto the
 * inherited base field.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为心率数据格式
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_heartrate", version = "1")
public class HwHeartrate extends HiResearchBaseMetadata {

    /**
     * 日期
     */
    private int date;

    /**
     * 心率
     */
    private HeartRate heartrate;

    /**
     * 信号质量
     */
    private int sqi;

    public HwHeartrate() {
    }

    /**
     * Stores the given values as they are; the external id is left unset here, unlike in convert.
     */
    public HwHeartrate(int date, HeartRate heartrate, int sqi) {
        this.date = date;
        this.heartrate = heartrate;
        this.sqi = sqi;
    }

    /**
     * 列表转换
     */
    public static List<HwHeartrate> convert(List<HeartRateRealTimeData> list) {
        // A new list is returned even for a null input, so callers get an empty list rather than
        // null.
        List<HwHeartrate> resultList = new ArrayList<>();
        if (list != null) {
            for (HeartRateRealTimeData temp : list) {
                // A null sample is not skipped: the single-item convert returns null for it, so
                // the result keeps one entry per input element, in the same order.
                resultList.add(convert(temp));
            }
        }
        return resultList;
    }

    /**
     * 心率转换
     */
    public static HwHeartrate convert(HeartRateRealTimeData data) {
        if (data == null) {
            return null;
        }

        HwHeartrate result = new HwHeartrate();
        // Only the day is kept here, derived from the timestamp through DateUtil, while the full
        // timestamp becomes the time frame of the heart-rate value below.
        result.date = DateUtil.getIntDateFromTimeStamp(data.getTimeStamp());
        result.sqi = data.getSqi();
        HeartRateUnitValue intUnitValue = HeartRateUnitValueFactory.newUnitValue(data.getHr());
        HeartRate heartRate = new HeartRate.Builder(intUnitValue).setTimeFrame(data.getTimeStamp()).build();
        result.heartrate = heartRate;

        result.setExternalid(data.getExternalId());
        return result;
    }

    public int getDate() {
        return date;
    }

    public HeartRate getHeartrate() {
        return heartrate;
    }

    public int getSqi() {
        return sqi;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHeartrate(HeartRate heartrate) {
        this.heartrate = heartrate;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }
}
