/*
 * Body-composition metadata: one measurement with an integer date, a timestamp, a BodyWeight and a
 * set of numeric body metrics. The static converters copy BodyCompositionData into a record field
 * by field, one item or each list element. Only the weight is transformed, wrapped as a kilogram
 * mass inside a BodyWeight. Duplicate removal is keyed on timeStamp.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 身体成分对应元数据
 */
@HiResearchMetadata(metaType = "hwsporthealth",
        name = "hw_body_composition",
        version = "1"
)
@HiResearchRemoveDuplication(primaryKey = "timeStamp",useHealthCode = true)
public class HwBodyComposition extends HiResearchBaseMetadata {
    /**
     * Integer record date copied from the source as is. It is not derived from timeStamp here, so
     * the two can disagree if the source's values do.
     */
    private int date;

    /**
     * Named as primaryKey in the class's duplicate-removal annotation, so matching is per
     * timestamp, not per day as in HwBloodoxygen.
     */
    private long timeStamp;

    private double moisture;

    private double muscles;

    /**
     * Kept as a BodyWeight wrapper rather than a plain number; it is null on a default-constructed
     * record until set.
     */
    private BodyWeight weight;

    private double bmi;

    private double bodyFat;

    private double bmr;

    private double moistureRate;

    private double fatLevel;

    private double boneMineral;

    private double protein;

    /**
     * Body age and score are ints while the other metrics are doubles; the converter copies each
     * value without rounding or range checks.
     */
    private int bodyAge;

    private int bodyScore;

    private double impedance;

    /**
     * A null list gives an empty list, and a null element adds a null entry, because the single
     * converter returns null for it.
     */
    public static List<HwBodyComposition> convert(List<BodyCompositionData> listData) {
        List<HwBodyComposition> list = new ArrayList<>();
        if (listData != null) {
            for (BodyCompositionData data : listData) {
                list.add(convert(data));
            }
        }
        return list;
    }

    /**
     * Sets no unique id, so only the external id links the record back to its source.
     */
    public static HwBodyComposition convert(BodyCompositionData data) {
        if (data == null) {
            return null;
        }
        HwBodyComposition hwBodyComposition = new HwBodyComposition();
        hwBodyComposition.setDate(data.getDate());
        hwBodyComposition.setTimeStamp(data.getTimeStamp());
        hwBodyComposition.setMoisture(data.getMoisture());
        hwBodyComposition.setMuscles(data.getMuscles());
        // The source weight is taken as kilograms with no conversion, e.g. 70.5 becomes a 70.5 kg
        // mass value.
        MassUnitValue<Double> mass = MassUnitValueFactory.newUnitValue(data.getWeight(), MassUnit.KILOGRAM);
        hwBodyComposition.setWeight(new BodyWeight.Builder(mass).build());
        hwBodyComposition.setBmi(data.getBmi());
        hwBodyComposition.setBodyFat(data.getBodyFat());
        hwBodyComposition.setBmr(data.getBmr());
        hwBodyComposition.setMoistureRate(data.getMoistureRate());
        hwBodyComposition.setFatLevel(data.getFatLevel());
        hwBodyComposition.setBoneMineral(data.getBoneMineral());
        hwBodyComposition.setProtein(data.getProtein());
        hwBodyComposition.setBodyAge(data.getBodyAge());
        hwBodyComposition.setBodyScore(data.getBodyScore());
        hwBodyComposition.setImpedance(data.getImpedance());

        hwBodyComposition.setExternalid(data.getExternalId());
        return hwBodyComposition;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getMoisture() {
        return moisture;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public double getMuscles() {
        return muscles;
    }

    public void setMuscles(double muscles) {
        this.muscles = muscles;
    }

    public BodyWeight getWeight() {
        return weight;
    }

    public void setWeight(BodyWeight weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public double getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(double fatLevel) {
        this.fatLevel = fatLevel;
    }

    public double getBoneMineral() {
        return boneMineral;
    }

    public void setBoneMineral(double boneMineral) {
        this.boneMineral = boneMineral;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    /**
     * Impedance is copied straight from the source like the other metrics; nothing here checks or
     * derives it.
     */
    public double getImpedance() {
        return impedance;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }
}
