/*
 * Holds one real-time heart-rate sample read from the JSON keys hr_info, hrsqi_info and time_info,
 * and turns it into a single HwHeartrate metadata record. The sample's timestamp feeds three parts
 * of the output: the integer date, the heart-rate time frame and the unique id suffix.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.health.HwHeartrate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValueFactory;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率实时数据
 */
public class HeartRateRealTimeData extends RealTimeBase implements IMetadataConvertExt {

    // 心率
    @JSONField(name = "hr_info")
    private int hr;

    // 信号质量
    @JSONField(name = "hrsqi_info")
    private int sqi;

    @JSONField(name = "time_info")
    private long timeStamp;

    public HeartRateRealTimeData() {

    }

    /**
     * Arguments come as dataType, sqi, timeStamp, hr, an order unlike the fields, so callers must
     * match positions; dataType goes to the base class.
     */
    public HeartRateRealTimeData(int dataType, int sqi, long timeStamp, int hr) {
        super(dataType);
        this.hr = hr;
        this.sqi = sqi;
        this.timeStamp = timeStamp;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getSqi() {
        return sqi;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Always returns a list holding exactly one record built from this sample.
     */
    @Override
    public List<HwHeartrate> convert(String uniqueId) {
        List<HwHeartrate> heartRateRawDataList = new ArrayList<>();
        HwHeartrate heartRateRawData = new HwHeartrate();
        // The integer date and the time frame set below both come from the same timestamp.
        heartRateRawData.setDate(DateUtil.getIntDateFromTimeStamp(getTimeStamp()));
        heartRateRawData.setSqi(getSqi());
        HeartRateUnitValue value = HeartRateUnitValueFactory.newUnitValue(getHr());
        HeartRate heartRate = new HeartRate.Builder(value).setTimeFrame(getTimeStamp()).build();
        heartRateRawData.setHeartrate(heartRate);
        heartRateRawData.setExternalid(getExternalId());
        // The id is set only for a non-empty prefix and is the prefix followed by the timestamp
        // digits, e.g. u1 and 1700 give u11700, so two samples with equal timestamps share an id.
        if (!TextUtils.isEmpty(uniqueId)) {
            heartRateRawData.setUniqueid(uniqueId + getTimeStamp());
        }
        heartRateRawDataList.add(heartRateRawData);
        return heartRateRawDataList;
    }
}
