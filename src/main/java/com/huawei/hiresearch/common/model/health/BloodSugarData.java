/*
 * Holds one day's blood glucose readings in eight slots tied to meals and sleep, and turns them
 * into HwBloodsugar metadata records. convert checks the slots in a fixed order and builds one
 * record per slot above zero. A slot left at the float default of 0 yields nothing, and an
 * all-empty object yields an empty list. Each record copies date and external id from the
 * inherited BaseDeviceData getters and gets a unique id from userId, the date and the slot's
 * relation constant. Two private createBloodSugar overloads wrap a value as a BloodGlucose in
 * millimoles per liter, tagged with either a meal or a sleep relation.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodsugar;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存血糖数据类
 */
public class BloodSugarData extends BaseDeviceData implements IMetadataConvertExt {

    /**
     * 早餐前
     */
    private float beforeBreakfast;

    /**
     * 早餐后
     */
    private float afterBreakfast;

    /**
     * 午餐前
     */
    private float beforeLunch;

    /**
     * 午餐后
     */
    private float afterLunch;

    /**
     * 晚餐前
     */
    private float beforeDinner;

    /**
     * 晚餐后
     */
    private float afterDinner;

    /**
     * 夜晚睡前
     */
    private float beforeSleep;

    /**
     * 清晨
     */
    private float earlyMorning;

    public float getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public float getAfterBreakfast() {
        return afterBreakfast;
    }

    public float getBeforeLunch() {
        return beforeLunch;
    }

    public float getAfterLunch() {
        return afterLunch;
    }

    public float getBeforeDinner() {
        return beforeDinner;
    }

    public float getAfterDinner() {
        return afterDinner;
    }

    public float getBeforeSleep() {
        return beforeSleep;
    }

    public float getEarlyMorning() {
        return earlyMorning;
    }

    /**
     * A value of 0 or below makes convert skip this slot, so setting 0 clears the reading from the
     * output; the same holds for every setter here.
     */
    public void setBeforeBreakfast(float beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    public void setAfterBreakfast(float afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public void setBeforeLunch(float beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public void setAfterLunch(float afterLunch) {
        this.afterLunch = afterLunch;
    }

    public void setBeforeDinner(float beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public void setAfterDinner(float afterDinner) {
        this.afterDinner = afterDinner;
    }

    public void setBeforeSleep(float beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public void setEarlyMorning(float earlyMorning) {
        this.earlyMorning = earlyMorning;
    }

    /**
     * Output order follows the order of the slot checks. For example, with beforeBreakfast 5.6,
     * afterLunch 0 and beforeSleep 6.1 the list has two records: BEFORE_BREAKFAST first, then
     * BEFORE_SLEEP. A new list is built on each call, and it may be empty.
     */
    @Override
    public List<HwBloodsugar> convert(String userId) {
        List<HwBloodsugar> result = new ArrayList<>();

        // The strict greater-than-zero test treats both the default 0 and negative values as no
        // reading; a NaN also fails the comparison and is skipped.
        if(getBeforeBreakfast() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getBeforeBreakfast(), TemporalRelationshipToMeal.BEFORE_BREAKFAST);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            // The unique id is plain string concatenation of userId, the date's string form and
            // the enum's toString, with no separator. userId is used as given, and a null userId
            // appears as the text "null". Two slots on the same day differ only by the enum
            // suffix, so their ids stay distinct as long as the constants' toString values differ.
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToMeal.BEFORE_BREAKFAST.toString());
            result.add(hwBloodsugar);
        }

        if(getAfterBreakfast() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getAfterBreakfast(), TemporalRelationshipToMeal.AFTER_BREAKFAST);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToMeal.AFTER_BREAKFAST.toString());
            result.add(hwBloodsugar);
        }

        if(getBeforeLunch() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getBeforeLunch(), TemporalRelationshipToMeal.BEFORE_LUNCH);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToMeal.BEFORE_LUNCH.toString());
            result.add(hwBloodsugar);
        }

        if(getAfterLunch() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getAfterLunch(), TemporalRelationshipToMeal.AFTER_LUNCH);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToMeal.AFTER_LUNCH.toString());
            result.add(hwBloodsugar);
        }

        if(getBeforeDinner() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getBeforeDinner(), TemporalRelationshipToMeal.BEFORE_DINNER);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToMeal.BEFORE_DINNER.toString());
            result.add(hwBloodsugar);
        }

        if(getAfterDinner() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getAfterDinner(), TemporalRelationshipToMeal.AFTER_DINNER);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToMeal.AFTER_DINNER.toString());
            result.add(hwBloodsugar);
        }

        // The last two slots relate to sleep rather than meals, so the TemporalRelationshipToSleep
        // overload of createBloodSugar is chosen by the argument's enum type.
        if(getBeforeSleep() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            BloodGlucose bloodGlucose = createBloodSugar(getBeforeSleep(), TemporalRelationshipToSleep.BEFORE_SLEEP);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToSleep.BEFORE_SLEEP.toString());
            result.add(hwBloodsugar);
        }

        if(getEarlyMorning() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            // earlyMorning is tagged as BEFORE_DAWN, and that same constant forms the unique id
            // suffix.
            BloodGlucose bloodGlucose = createBloodSugar(getEarlyMorning(), TemporalRelationshipToSleep.BEFORE_DAWN);
            hwBloodsugar.setBloodsugar(bloodGlucose);
            hwBloodsugar.setDate(getDate());
            hwBloodsugar.setExternalid(getExternalId());
            hwBloodsugar.setUniqueid(userId + getDate() + TemporalRelationshipToSleep.BEFORE_DAWN.toString());
            result.add(hwBloodsugar);
        }

        return result;
    }

    /**
     * Sleep-relation overload that widens the float to double through
     * Float.valueOf(...).doubleValue(), so the double carries the float's rounding; for example,
     * 5.6f becomes 5.599999904632568. The unit is fixed to millimoles per liter, so stored
     * readings must already be in that unit. The specimen type is set to SpecimenSource.BREATH,
     * and only the sleep relation is filled.
     */
    private BloodGlucose createBloodSugar(float sugarValue, TemporalRelationshipToSleep temporalRelationshipToSleep) {
        BloodGlucoseUnitValue bloodGlucoseUnitValue = new BloodGlucoseUnitValue(Float.valueOf(sugarValue).doubleValue(), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        return new BloodGlucose.Builder(bloodGlucoseUnitValue)
                .setBloodSpecimenType(SpecimenSource.BREATH)
                .setTemporalRelationshipToSleep(temporalRelationshipToSleep)
                .build();
    }

    /**
     * Meal-relation overload, identical to the one above except that it sets the meal relation
     * instead of the sleep relation; Java picks between them at compile time from the static type
     * of the second argument.
     */
    private BloodGlucose createBloodSugar(float sugarValue, TemporalRelationshipToMeal temporalRelationshipToMeal) {
        BloodGlucoseUnitValue bloodGlucoseUnitValue = new BloodGlucoseUnitValue(Float.valueOf(sugarValue).doubleValue(), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        return new BloodGlucose.Builder(bloodGlucoseUnitValue)
                .setBloodSpecimenType(SpecimenSource.BREATH)
                .setTemporalRelationshipToMeal(temporalRelationshipToMeal)
                .build();
    }
}
