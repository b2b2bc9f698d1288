/*
 * Blood-glucose metadata: each record holds one BloodGlucose value and an integer date. A
 * BloodSugarData carries up to six meal-related readings, and the converters expand it into one
 * record per positive reading, each tagged with its meal relation. Lists of such data are
 * flattened into one list.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

import java.util.ArrayList;
import java.util.List;

@HiResearchMetadata(name = "hw_bloodsugar",
        version = "1",
        metaType = "hwsporthealth")
public class HwBloodsugar extends HiResearchBaseMetadata {

    // 数据记录日期，整数
    private int date;

    // 血糖
    private BloodGlucose bloodsugar;

    public HwBloodsugar() {

    }

    public HwBloodsugar(int date, BloodGlucose bloodsugar) {
        this.date = date;
        this.bloodsugar = bloodsugar;
    }

    /**
     * Uses addAll because each element yields zero to six records. A null list or a null element
     * adds nothing, so the result never holds null entries.
     */
    public static List<HwBloodsugar> convert(List<BloodSugarData> list) {

        List<HwBloodsugar> listHwBloodsugarData = new ArrayList<>();
        if (list != null) {
            for (BloodSugarData sportData : list) {
                listHwBloodsugarData.addAll(convert(sportData));
            }

        }
        return listHwBloodsugarData;
    }

    /**
     * Each of the six slots is checked on its own, in the order breakfast, lunch, dinner, before
     * then after. E.g. beforeBreakfast 5.6 and afterLunch 7.2 with the rest 0 give two records. A
     * null input returns an empty list, not null.
     */
    public static List<HwBloodsugar> convert(BloodSugarData sportData) {
        List<HwBloodsugar> listHwBloodsugarData = new ArrayList<>();
        if (sportData == null) {
            return listHwBloodsugarData;
        }
        // Only values above zero count, so a zero or negative value leaves that slot out. Every
        // record made here shares the source's date and external id.
        if (sportData.getBeforeBreakfast() > 0) {
            HwBloodsugar bloodsugar = new HwBloodsugar();
            bloodsugar.bloodsugar = createBloodSugar(sportData.getBeforeBreakfast(), TemporalRelationshipToMeal.BEFORE_BREAKFAST);
            bloodsugar.date = sportData.getDate();
            bloodsugar.setExternalid(sportData.getExternalId());
            listHwBloodsugarData.add(bloodsugar);
        }
        if (sportData.getAfterBreakfast() > 0) {
            HwBloodsugar bloodsugar = new HwBloodsugar();
            bloodsugar.bloodsugar = createBloodSugar(sportData.getAfterBreakfast(), TemporalRelationshipToMeal.AFTER_BREAKFAST);
            bloodsugar.date = sportData.getDate();
            bloodsugar.setExternalid(sportData.getExternalId());
            listHwBloodsugarData.add(bloodsugar);
        }
        if (sportData.getBeforeLunch() > 0) {
            HwBloodsugar bloodsugar = new HwBloodsugar();
            bloodsugar.bloodsugar = createBloodSugar(sportData.getBeforeLunch(), TemporalRelationshipToMeal.BEFORE_LUNCH);
            bloodsugar.date = sportData.getDate();
            bloodsugar.setExternalid(sportData.getExternalId());
            listHwBloodsugarData.add(bloodsugar);
        }
        if (sportData.getAfterLunch() > 0) {
            HwBloodsugar bloodsugar = new HwBloodsugar();
            bloodsugar.bloodsugar = createBloodSugar(sportData.getAfterLunch(), TemporalRelationshipToMeal.AFTER_LUNCH);
            bloodsugar.date = sportData.getDate();
            bloodsugar.setExternalid(sportData.getExternalId());
            listHwBloodsugarData.add(bloodsugar);
        }
        if (sportData.getBeforeDinner() > 0) {
            HwBloodsugar bloodsugar = new HwBloodsugar();
            bloodsugar.bloodsugar = createBloodSugar(sportData.getBeforeDinner(), TemporalRelationshipToMeal.BEFORE_DINNER);
            bloodsugar.date = sportData.getDate();
            bloodsugar.setExternalid(sportData.getExternalId());
            listHwBloodsugarData.add(bloodsugar);
        }
        if (sportData.getAfterDinner() > 0) {
            HwBloodsugar bloodsugar = new HwBloodsugar();
            bloodsugar.bloodsugar = createBloodSugar(sportData.getAfterDinner(), TemporalRelationshipToMeal.AFTER_DINNER);
            bloodsugar.date = sportData.getDate();
            bloodsugar.setExternalid(sportData.getExternalId());
            listHwBloodsugarData.add(bloodsugar);
        }
        return listHwBloodsugarData;
    }

    /**
     * The float reading is widened to double, and the specimen type is always BREATH; only the
     * meal relation differs between calls.
     */
    private static BloodGlucose createBloodSugar(float sugarValue, TemporalRelationshipToMeal mealRelation) {
        // mmol/L
        BloodGlucoseUnitValue value = new BloodGlucoseUnitValue((double) sugarValue, BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        return new BloodGlucose.Builder(value)
                .setBloodSpecimenType(SpecimenSource.BREATH)
                .setTemporalRelationshipToMeal(mealRelation)
                .build();
    }

    /**
     * Several records from one BloodSugarData share this date, so the date alone does not identify
     * a record.
     */
    public int getDate() {
        return date;
    }

    /**
     * Null on a default-constructed record until it is set; records built by the converters always
     * have it.
     */
    public BloodGlucose getBloodsugar() {
        return bloodsugar;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setBloodsugar(BloodGlucose bloodsugar) {
        this.bloodsugar = bloodsugar;
    }

}
