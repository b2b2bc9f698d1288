/*
 * Checks how health readings become schema records and how those records serialise to JSON with
 * fastjson. Each test fills a reading through setters and turns it into a record with a static or
 * instance convert method. It then serialises the record, parses it back into a JSONObject and
 * probes it key by key. The expected strings pin down key order, units, number types and which
 * keys must be absent, so a changed unit or an extra serialised getter breaks them directly. The
 * class has no fields, so nothing is shared between the tests.
 */
package com.huawei.hiresearch.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodpressure;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodsugar;
import com.huawei.hiresearch.common.model.metadata.health.HwHeartrateStatistics;
import com.huawei.hiresearch.common.model.metadata.health.HwSleepStatistics;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.StepCount;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;

import org.junit.Test;

import java.util.List;

public class ResearchModelTest {

    @Test
    public void measureSerialisesWithSchemaStrings() {
        BloodPressureData data = new BloodPressureData();
        data.setSystolic(120);
        data.setDiastolic(80);
        data.setTimeStamp(1600000000000L);
        // The unique id is the user id followed by the timestamp: "u1" plus 1600000000000 gives
        // "u11600000000000", so two readings of one user at the same time get the same id.
        HwBloodpressure record = HwBloodpressure.convert(data, "u1");
        assertEquals("u11600000000000", record.getUniqueid());
        assertEquals("BloodPressure", record.getBloodpressure().getSchemaId().getName());

        // Round-tripping through a JSON string and parseObject checks the serialised form rather
        // than the getters; the measure sits under the key "bloodpressure".
        JSONObject bp = JSON.parseObject(JSON.toJSONString(record)).getJSONObject("bloodpressure");
        // Comparing the whole string fixes both the key order (unit before value) and that the int
        // systolic 120 is written as the float 120.0.
        assertEquals("{\"unit\":\"mmHg\",\"value\":120.0}", bp.getJSONObject("systolicBloodPressure").toJSONString());
        assertEquals("mmHg", bp.getJSONObject("diastolicBloodPressure").getString("unit"));
        // No posture was set on the reading, so "sitting" is what the conversion fills in by
        // itself.
        assertEquals("sitting", bp.getString("bodyPosture"));
        assertEquals(1600000000000L, bp.getJSONObject("timeFrame").getLongValue("timestamp"));
        // Only a timestamp was given, so the time frame must carry no start time; a point reading
        // and an interval differ by which keys appear.
        assertFalse(bp.getJSONObject("timeFrame").containsKey("startTime"));
        // schemaId is readable through the getter above yet must not appear in the JSON.
        assertFalse(bp.containsKey("schemaId"));

        // The builder takes the count first; the time frame and the statistic denominator are
        // optional and set before build().
        String steps = JSON.toJSONString(new StepCount.Builder(8000).setTimeFrame(1L, 2L)
                .setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.DAY).build());
        // Unlike the blood-pressure value, the step count stays the integer 8000, and the enum DAY
        // serialises as lowercase "day".
        assertEquals("{\"descriptiveStatisticDenominator\":\"day\",\"stepCount\":{\"unit\":\"steps\",\"value\":8000},"
                + "\"timeFrame\":{\"endTime\":2,\"startTime\":1}}", steps);
    }

    @Test
    public void heartRateFactoryKeepsNumberTypeAndUsesBeatsPerMinute() {
        // HeartRateData takes max, min and rest in that order; the record keeps each number type,
        // so 150 comes back as an Integer and 61.5f as a Float.
        HwHeartrateStatistics stats = HwHeartrateStatistics.convert(new HeartRateData(150, 48, 61.5f));
        assertEquals(Integer.valueOf(150), stats.getMaxHeartRate().getHeartRate().getValue());
        assertEquals(Float.valueOf(61.5f), stats.getRestHeartRate().getHeartRate().getValue());

        JSONObject json = JSON.parseObject(JSON.toJSONString(stats));
        // The max and min records are tagged with a descriptive statistic, while the rest-rate
        // record carries none, as checked below.
        assertEquals("maximum", json.getJSONObject("maxHeartRate").getString("descriptiveStatistic"));
        assertEquals("minimum", json.getJSONObject("minHeartRate").getString("descriptiveStatistic"));
        assertEquals("beats/min", json.getJSONObject("restHeartRate").getJSONObject("heartRate").getString("unit"));
        assertFalse(json.getJSONObject("restHeartRate").containsKey("descriptiveStatistic"));
    }

    @Test
    public void convertRules() {
        // toInt trims spaces and truncates a double (3.7 gives 3), but returns null for a decimal
        // string and for null instead of throwing.
        assertEquals(Integer.valueOf(12), Convert.toInt(" 12 "));
        assertEquals(Integer.valueOf(3), Convert.toInt(3.7d));
        assertNull(Convert.toInt("3.7"));
        assertNull(Convert.toInt(null));
        // toFloat likewise returns null for text that is not a number.
        assertEquals(Float.valueOf(1.5f), Convert.toFloat("1.5"));
        assertNull(Convert.toFloat("fast"));

        BloodSugarData sugar = new BloodSugarData();
        // The date is an int whose digits are embedded in each record id.
        sugar.setDate(20200131);
        sugar.setExternalId("ext");
        sugar.setBeforeBreakfast(5.5f);
        sugar.setBeforeSleep(6.5f);
        // Only the two moments that were set produce records, in the order breakfast then sleep.
        List<HwBloodsugar> records = sugar.convert("u");
        assertEquals(2, records.size());
        // Each id is the user id, the date digits and the moment's label, joined without
        // separators.
        assertEquals("u20200131before breakfast", records.get(0).getUniqueid());
        assertEquals("u20200131before sleep", records.get(1).getUniqueid());
        // The external id set once on the reading is carried onto the records; here it is checked
        // on the second one.
        assertEquals("ext", records.get(1).getExternalid());

        JSONObject meal = JSON.parseObject(JSON.toJSONString(records.get(0))).getJSONObject("bloodsugar");
        assertEquals("before breakfast", meal.getString("temporalRelationshipToMeal"));
        // The specimen type "breath" is filled in by the conversion; the reading never set it.
        assertEquals("breath", meal.getString("bloodSpecimenType"));
        assertEquals("{\"unit\":\"mmol/L\",\"value\":5.5}", meal.getJSONObject("bloodGlucose").toJSONString());
        JSONObject sleep = JSON.parseObject(JSON.toJSONString(records.get(1))).getJSONObject("bloodsugar");
        // A before-sleep record uses the sleep relationship key and must not carry the meal key,
        // so the two moments serialise to different shapes.
        assertEquals("before sleep", sleep.getString("temporalRelationshipToSleep"));
        assertFalse(sleep.containsKey("temporalRelationshipToMeal"));

        // A night's record keeps its wake-up time and its count of wake-ups apart.
        SleepData night = new SleepData();
        night.setStartTime(1_000L);
        night.setEndTime(2_000L);
        night.setWakeUpTimes(2);
        HwSleepStatistics stats = HwSleepStatistics.convert(night);
        // The wake-up time is taken from the night's end time, 2000, while the count of 2 goes to
        // its own field.
        assertEquals(2_000L, stats.getWakeuptime());
        assertEquals(2, stats.getWakeupCnt());
    }
}
