/*
 * Blood-pressure reading metadata with an integer date, a BloodPressure value holding systolic and
 * diastolic numbers, and a pulse. The static converters turn BloodPressureData into records, one
 * item or a whole list. Each record gets a unique id built from a caller-supplied prefix and the
 * reading's timestamp.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyPosture;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

import java.util.ArrayList;
import java.util.List;

@HiResearchMetadata(name = "hw_bloodpressure",
        version = "1",
        metaType = "hwsporthealth")
public class HwBloodpressure extends HiResearchBaseMetadata {

    // 数据记录日期，整数
    private int date;

    // 血压
    private BloodPressure bloodpressure;

    // 脉率
    private int pulse;

    public HwBloodpressure() {

    }

    public HwBloodpressure(int date, BloodPressure bloodpressure, int pulse) {
        this.date = date;
        this.bloodpressure = bloodpressure;
        this.pulse = pulse;
    }

    /**
     * A null list yields an empty list, and a null element yields a null entry. Every element gets
     * the same uniqueId prefix, so the ids differ only through their timestamps.
     */
    public static List<HwBloodpressure> convert(List<BloodPressureData> list, String uniqueId) {

        List<HwBloodpressure> listHwBloodpressure = new ArrayList<>();
        if (list != null) {
            for (BloodPressureData sportData : list) {
                listHwBloodpressure.add(convert(sportData, uniqueId));
            }
        }
        return listHwBloodpressure;
    }

    public static HwBloodpressure convert(BloodPressureData sportData, String uniqueId) {
        if (sportData == null) {
            return null;
        }
        HwBloodpressure bloodpressure = new HwBloodpressure();
        bloodpressure.date = sportData.getDate();
        bloodpressure.pulse = sportData.getPulse();
        // Integer.valueOf boxes the int and the cast unboxes and widens it, so 120 becomes 120.0.
        // Systolic uses the one-argument constructor, while diastolic passes MM_OF_MERCURY
        // explicitly.
        BloodPressureUnitValue systolicValue = new BloodPressureUnitValue((double) Integer.valueOf (sportData.getSystolic()));
        BloodPressureUnitValue diastolicValue =
                new BloodPressureUnitValue((double) Integer.valueOf (sportData.getDiastolic()),
                        BloodPressureUnit.MM_OF_MERCURY);
        // Body posture is always SITTING whatever the source says, and the reading's timestamp
        // becomes the time frame.
        BloodPressure bloodPressure = new BloodPressure.Builder(systolicValue, diastolicValue)
                .setBodyPosture(BodyPosture.SITTING)
                .setTimeFrame(sportData.getTimeStamp()).build();
        bloodpressure.setExternalid(sportData.getExternalId());
        // Set without an empty check, so a null prefix yields the text null followed by the
        // timestamp, e.g. null1700.
        bloodpressure.setUniqueid(uniqueId + sportData.getTimeStamp());

        bloodpressure.bloodpressure = bloodPressure;
        return bloodpressure;
    }

    public int getDate() {
        return date;
    }

    public BloodPressure getBloodpressure() {
        return bloodpressure;
    }

    public int getPulse() {
        return pulse;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setBloodpressure(BloodPressure bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }
}
