/*
 * Body composition record from the Kit. convert() copies all thirteen measurements one to one into
 * BodyCompositionData and adds the day and the start time, so a field added here must also be
 * copied there.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 人体成分数据，体重为千克
 */
@KitDataSample(id = KitDataSample.BODY_COMPOSITION)
public class InnerBodyCompositionData extends InnerDeviceBasicData {
    private double moisture;
    private double muscles;
    private double weight;
    private double bmi;
    private double bodyFat;
    private double bmr;
    private double moistureRate;
    private double impedance;
    private double fatLevel;
    private double boneMineral;
    private double protein;
    /**
     * The two scores are ints; the other eleven values are doubles and are copied without
     * rounding.
     */
    private int bodyAge;
    private int bodyScore;

    /**
     * ResponseConverter calls this by reflection, so it must stay public, named convert and
     * without parameters.
     */
    public BodyCompositionData convert() {
        BodyCompositionData data = new BodyCompositionData();
        data.setDate(getDate());
        data.setTimeStamp(getDataStartTime());
        data.setMoisture(moisture);
        data.setMuscles(muscles);
        data.setWeight(weight);
        data.setBmi(bmi);
        data.setBodyFat(bodyFat);
        data.setBmr(bmr);
        data.setMoistureRate(moistureRate);
        data.setImpedance(impedance);
        data.setFatLevel(fatLevel);
        data.setBoneMineral(boneMineral);
        data.setProtein(protein);
        data.setBodyAge(bodyAge);
        data.setBodyScore(bodyScore);
        return data;
    }
}
