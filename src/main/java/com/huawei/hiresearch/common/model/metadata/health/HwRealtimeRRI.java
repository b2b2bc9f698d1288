/*
 * Turns RRIRealTimeData samples into upload records of RR intervals. The single-item convert
 * copies the timestamp, intensity, two state codes and external id. It then walks the sample's
 * interval list to build two parallel lists: one RRI per interval, and that interval's quality as
 * text. The list convert applies it to each sample in order.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为实时RRI数据结构
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_realtime_rri", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class HwRealtimeRRI extends HiResearchBaseMetadata {

    public HwRealtimeRRI() {
    }

    /**
     * convert fills rri_data and sqi index by index, so lists passed here should keep that pairing
     * by position.
     */
    public HwRealtimeRRI(long timeStamp, int intensity, int rriAccState, int rriMotionState, List<RRI> rri_data, List<String> sqi) {
        this.timeStamp = timeStamp;
        this.intensity = intensity;
        this.rriAccState = rriAccState;
        this.rriMotionState = rriMotionState;
        this.rri_data = rri_data;
        this.sqi = sqi;
    }

    /**
     * 实时时间戳
     */
    private long timeStamp;

    /**
     * 强度
     */
    private int intensity;

    /**
     * RRI算法状态
     */
    private int rriAccState;

    /**
     * RRI算法运动状态
     */
    private int rriMotionState;


    /**
     * RR间期值
     */
    private List<RRI> rri_data;

    /**
     * RR间期质量
     */
    private List<String> sqi;

    /**
     * 列表转换
     */
    public static List<HwRealtimeRRI> convert(List<RRIRealTimeData> list) {
        // A null input gives an empty list rather than null.
        List<HwRealtimeRRI> resultList = new ArrayList<>();
        if (list != null) {
            for (RRIRealTimeData temp : list) {
                // Null samples are not dropped; each yields a null entry, so the output has one
                // entry per input element.
                resultList.add(convert(temp));
            }
        }
        return resultList;
    }

    /**
     * 单个数据转换
     */
    public static HwRealtimeRRI convert(RRIRealTimeData data) {
        if (data == null) {
            return null;
        }

        HwRealtimeRRI result = new HwRealtimeRRI();
        result.setTimeStamp(data.getTimeStamp());
        result.setIntensity(data.getIntensity());
        result.setRriAccState(data.getRriAccState());
        result.setRriMotionState(data.getRriMotionState());
        result.setExternalid(data.getExternalId());

        // When the sample has no interval list, rri_data and sqi stay null rather than empty, so
        // readers of this record must handle null.
        if (data.getRriList() != null) {
            result.rri_data = new ArrayList<>();
            result.sqi = new ArrayList<>();
            // Both lists grow in the same loop, so entry i of sqi is the quality of entry i of
            // rri_data. For example, an interval list of three items leaves three entries in each
            // list.
            for (RRIData temp : data.getRriList()) {
                // Every interval gets the sample's own timestamp as its time frame, so all
                // intervals from one sample share a single time frame.
                RRI rri = new RRI.Builder(temp.getValue()).setTimeFrame(data.getTimeStamp()).build();
                result.rri_data.add(rri);
                // The quality is stored as its decimal text through String.valueOf, for example 2
                // becomes "2".
                result.sqi.add(String.valueOf(temp.getSqi()));
            }
        }
        return result;
    }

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

    public List<RRI> getRri_data() {
        return rri_data;
    }

    public List<String> getSqi() {
        return sqi;
    }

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

    public void setRri_data(List<RRI> rri_data) {
        this.rri_data = rri_data;
    }

    public void setSqi(List<String> sqi) {
        this.sqi = sqi;
    }
}
