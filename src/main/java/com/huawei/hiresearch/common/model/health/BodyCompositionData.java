/*
 * Carries one body composition measurement from a home device and maps it field by field onto a
 * single HwBodyComposition record. convert copies the scalar values unchanged and wraps only the
 * weight in a BodyWeight built from a kilogram MassUnitValue, so weight must already be in
 * kilograms. The record's date and external id come from the inherited BaseDeviceData getters,
 * while its unique id is formed from userId and this class's own timeStamp.
 */
package com.huawei.hiresearch.common.model.health;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.HwBodyComposition;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 居家设备体成分数据
 */
public class BodyCompositionData extends BaseDeviceData implements IMetadataConvertExt {

    /**
     * 时间戳
     */
    private long timeStamp;

    /**
     * 水分
     */
    private double moisture;

    /**
     * 肌肉
     */
    private double muscles;

    /**
     * 体重
     */
    private double weight;

    /**
     * 体质指数
     */
    private double bmi;

    /**
     * 体脂
     */
    private double bodyFat;

    /**
     * 基础代谢
     */
    private double bmr;

    /**
     * 水份率
     */
    private double moistureRate;

    /**
     * 阻抗
     */
    private double impedance;

    /**
     * 脂肪等级
     */
    private double fatLevel;

    /**
     * 骨量
     */
    private double boneMineral;

    /**
     * 蛋白质
     */
    private double protein;

    /**
     * 身体年龄
     */
    private int bodyAge;

    /**
     * 身体得分
     */
    private int bodyScore;

    /**
     * timeStamp is kept apart from the inherited date and feeds both the record's timestamp and
     * its unique id, so two measurements on one day stay distinct only if their timestamps differ.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public double getMoisture() {
        return moisture;
    }

    public double getMuscles() {
        return muscles;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public double getBmr() {
        return bmr;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public double getFatLevel() {
        return fatLevel;
    }

    public double getBoneMineral() {
        return boneMineral;
    }

    public double getProtein() {
        return protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public double getImpedance() {
        return impedance;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public void setMuscles(double muscles) {
        this.muscles = muscles;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public void setFatLevel(double fatLevel) {
        this.fatLevel = fatLevel;
    }

    public void setBoneMineral(double boneMineral) {
        this.boneMineral = boneMineral;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    /**
     * Always returns a list of exactly one record, even when every field is still at its default
     * of 0; no value is range-checked.
     */
    @Override
    public List<HwBodyComposition> convert(String userId) {
        List<HwBodyComposition> result = new ArrayList<>();

        HwBodyComposition hwBodyComposition = new HwBodyComposition();
        hwBodyComposition.setDate(getDate());
        hwBodyComposition.setTimeStamp(getTimeStamp());
        hwBodyComposition.setMoisture(getMoisture());
        hwBodyComposition.setMuscles(getMuscles());
        // Double.valueOf boxes the primitive to match the generic MassUnitValue<Double>. The unit
        // is fixed to kilograms with no conversion, so a stored 70.5 is recorded as 70.5 kg.
        MassUnitValue<Double> massUnitValue = MassUnitValueFactory.newUnitValue(Double.valueOf(getWeight()), MassUnit.KILOGRAM);
        BodyWeight bodyWeight = new BodyWeight.Builder(massUnitValue).build();
        hwBodyComposition.setWeight(bodyWeight);
        // bmi and the other derived figures are taken as stored and are not recomputed from
        // weight.
        hwBodyComposition.setBmi(getBmi());
        hwBodyComposition.setBodyFat(getBodyFat());
        hwBodyComposition.setBmr(getBmr());
        hwBodyComposition.setMoistureRate(getMoistureRate());
        hwBodyComposition.setFatLevel(getFatLevel());
        hwBodyComposition.setBoneMineral(getBoneMineral());
        hwBodyComposition.setProtein(getProtein());
        hwBodyComposition.setBodyAge(getBodyAge());
        hwBodyComposition.setBodyScore(getBodyScore());
        hwBodyComposition.setImpedance(getImpedance());
        // The external id is copied from the base class whether or not a userId is given.
        hwBodyComposition.setExternalid(getExternalId());
        // TextUtils.isEmpty is true for both null and an empty string, and in either case
        // setUniqueid is not called. Otherwise the id is userId followed directly by the timestamp
        // digits; for example, userId "u1" and timeStamp 42 give "u142".
        if(!TextUtils.isEmpty(userId)) {
            hwBodyComposition.setUniqueid(userId + getTimeStamp());
        }
        result.add(hwBodyComposition);
        return result;
    }
}
