/*
 * Holds one real-time RRI batch read from JSON (timestamp, intensity, acceleration and motion
 * states, and a list of RRIData entries) and converts it into one HwRealtimeRRI record. The scalar
 * fields are copied across. The entry list is split into two parallel lists in the same order: the
 * RRI values, and their signal-quality values as strings.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.metadata.health.HwRealtimeRRI;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI;

import java.util.ArrayList;
import java.util.List;

/**
 * rri实时数据
 */
public class RRIRealTimeData extends RealTimeBase implements IMetadataConvertExt {

    @JSONField(name = "rri_time")
    private long timeStamp;

    @JSONField(name = "rri_intensity")
    private int intensity;

    @JSONField(name = "rri_acc_state")
    private int rriAccState;

    @JSONField(name = "rri_motion_state")
    private int rriMotionState;

    /**
     * May be null after parsing; convert then leaves the record's rri_data and sqi lists unset
     * rather than setting them empty.
     */
    @JSONField(name = "rri_list")
    private List<RRIData> rriList;

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getRriAccState() {
        return rriAccState;
    }

    public int getRriMotionState() {
        return rriMotionState;
    }

    public List<RRIData> getRriList() {
        return rriList;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setRriAccState(int rriAccState) {
        this.rriAccState = rriAccState;
    }

    public void setRriMotionState(int rriMotionState) {
        this.rriMotionState = rriMotionState;
    }

    public void setRriList(List<RRIData> rriList) {
        this.rriList = rriList;
    }

    /**
     * Returns a list with exactly one record; when the prefix is non-empty, the unique id is the
     * prefix followed by the batch timestamp.
     */
    @Override
    public List<HwRealtimeRRI> convert(String uniqueId) {
        List<HwRealtimeRRI> hwRealtimeRRIList = new ArrayList<>();
        HwRealtimeRRI realtimeRRI = new HwRealtimeRRI();
        realtimeRRI.setTimeStamp(getTimeStamp());
        realtimeRRI.setIntensity(getIntensity());
        realtimeRRI.setRriAccState(getRriAccState());
        realtimeRRI.setRriMotionState(getRriMotionState());
        realtimeRRI.setExternalid(getExternalId());
        if (!TextUtils.isEmpty(uniqueId)) {
            realtimeRRI.setUniqueid(uniqueId + getTimeStamp());
        }
        if (getRriList() != null) {
            List<RRI> rriValues = new ArrayList<>();
            List<String> sqiValues = new ArrayList<>();
            for (RRIData data : getRriList()) {
                // Every RRI in the batch gets the batch timestamp as its time frame, since the
                // entries carry no time of their own here.
                RRI rri = new RRI.Builder(data.getValue()).setTimeFrame(getTimeStamp()).build();
                rriValues.add(rri);
                // Index i of the sqi list matches index i of rriValues, because both are appended
                // in the same loop pass.
                sqiValues.add(String.valueOf(data.getSqi()));
            }
            realtimeRRI.setRri_data(rriValues);
            realtimeRRI.setSqi(sqiValues);
        }
        hwRealtimeRRIList.add(realtimeRRI);
        return hwRealtimeRRIList;
    }
}
