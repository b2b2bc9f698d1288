/*
 * Drives the sensor providers against a kit object that each test fills with samples, then asserts
 * on the responses. The tests cover which samples fall in a query range, how per-day values are
 * merged, how a refusal code becomes a failed response, and how realtime heart-rate readings end
 * at stop. JUnit makes a new instance per test, so each test gets a fresh kit from the field.
 * Times come from at(), which uses the default time zone. Answers posted to the main looper are
 * collected with await, which idles the looper until a value or an error appears or ten seconds
 * pass.
 */
package com.huawei.hiresearch.sensor;

import android.os.Looper;

import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.provider.AuthProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sensor providers against the health-kit stand-in (stubs/java/com/huawei/hihealth).
 */
@RunWith(RobolectricTestRunner.class)
public class SensorProvidersTest {
    /**
     * Being an instance field, a new kit is made for each test, so samples, the refusal code and
     * realtime readings do not carry over between tests.
     */
    private final a_2 kit = new a_2();

    /** Local time on 1..3 October 2020. */
    private static long at(int day, int hour) {
        // clear() zeroes the seconds and milliseconds that set() below leaves alone, so each
        // result falls on a whole hour.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2020, Calendar.OCTOBER, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /** Waits for the one answer, letting the main looper deliver it. */
    private static <T> T await(Observable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Errors are kept apart from results so that a failed call is rethrown as an
        // AssertionError rather than returned.
        call.subscribe(result::set, error::set);
        // Each pass idles the main looper and then sleeps 5 ms, giving background work time to
        // post its answer; after 10 seconds the loop gives up and assertNotNull reports "no
        // answer".
        for (long end = System.currentTimeMillis() + 10_000; result.get() == null && error.get() == null
                && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void healthQueriesAnswerOnlySamplesInRangeAndMergeSpo2ByDay() throws Exception {
        // Three days of heart rate, each from hour 8 to hour 20; the third lies outside the query
        // below, which ends on day 3 at hour 0.
        kit.addSample(KitDataSample.HEART_RATE, at(1, 8), at(1, 20), "{\"maxHeartRate\":140,\"minHeartRate\":50,\"restHeartRate\":58.5}");
        kit.addSample(KitDataSample.HEART_RATE, at(2, 8), at(2, 20), "{\"maxHeartRate\":120,\"minHeartRate\":55,\"restHeartRate\":61}");
        kit.addSample(KitDataSample.HEART_RATE, at(3, 8), at(3, 20), "{\"maxHeartRate\":99}");
        // The blood-pressure sample shares the window but must not show up among the heart rates,
        // which stay at two.
        kit.addSample(KitDataSample.BLOOD_PRESSURE, at(1, 9), at(1, 9), "{\"systolic\":120}");
        // Four SpO2 samples of different kinds on day 1 and one on day 2, to be merged into one
        // Spo2Data per day.
        kit.addSample(KitDataSample.SPO2_MAX, at(1, 0), at(1, 23), "{\"maxSpo2\":99}");
        kit.addSample(KitDataSample.SPO2_MIN, at(1, 0), at(1, 23), "{\"minSpo2\":91}");
        kit.addSample(KitDataSample.SPO2_MEAN, at(1, 0), at(1, 23), "{\"meanSpo2\":96}");
        kit.addSample(KitDataSample.SPO2_LAST, at(1, 0), at(1, 23), "{\"lastSpo2\":97}");
        kit.addSample(KitDataSample.SPO2_MAX, at(2, 0), at(2, 23), "{\"maxSpo2\":98}");
        HealthProvider health = new HealthProvider(kit, 0);
        DataQuery firstTwoDays = new DataQuery(at(1, 0), at(3, 0));

        HeartRateDataResp heartRate = await(health.queryHeartRate(firstTwoDays));
        assertTrue(heartRate.getSuccess());
        // Success is reported with the code string "0".
        assertEquals("0", heartRate.getCode());
        List<HeartRateData> rates = heartRate.getData();
        assertEquals(2, rates.size());
        // The date is the day's digits as an int; the first record is day 1, so the list comes
        // ordered by day.
        assertEquals(20201001, rates.get(0).getDate());
        assertEquals(140, rates.get(0).getMaxHeartRate());
        assertEquals(50, rates.get(0).getMinHeartRate());
        // The rest rate 58.5 keeps its fraction and is compared with a delta of 0.
        assertEquals(58.5f, rates.get(0).getRestHeartRate(), 0f);
        assertEquals(20201002, rates.get(1).getDate());

        Spo2DataResp spo2 = await(health.querySpo2(firstTwoDays));
        assertTrue(spo2.getSuccess());
        List<Spo2Data> days = spo2.getData();
        assertEquals(2, days.size());
        Spo2Data first = days.get(0);
        // All four SpO2 kinds of the first day end up in one object.
        assertEquals("20201001 99 91 96 97", first.getDate() + " " + first.getMaxSpo2() + " " + first.getMinSpo2()
                + " " + first.getMeanSpo2() + " " + first.getLastSpo2());
        assertEquals(98, days.get(1).getMaxSpo2());
        // Day 2 has only a maximum, so its last value stays 0 rather than the day being dropped.
        assertEquals(0, days.get(1).getLastSpo2());

        // A range with no samples still succeeds, with an empty list rather than an error.
        Spo2DataResp none = await(health.querySpo2(new DataQuery(at(3, 21), at(3, 23))));
        assertTrue(none.getSuccess());
        assertTrue(none.getData().isEmpty());
        // The heart-rate sample runs from hour 8 to hour 20, and the range starts at hour 9, so a
        // sample that starts before the range is left out even though it overlaps it.
        assertTrue(await(health.queryHeartRate(new DataQuery(at(1, 9), at(1, 23)))).getData().isEmpty());
    }

    @Test
    public void sportSumAddsUpEachDayInRange() throws Exception {
        // The two step samples of day 1 add up to 5000; distance, calories and intensity each
        // appear once that day.
        kit.addSample(KitDataSample.STEP, at(1, 8), at(1, 9), "{\"steps\":3000}");
        kit.addSample(KitDataSample.STEP, at(1, 18), at(1, 19), "{\"steps\":2000}");
        kit.addSample(KitDataSample.DISTANCE, at(1, 8), at(1, 19), "{\"distance\":3500}");
        kit.addSample(KitDataSample.CALORIE, at(1, 8), at(1, 19), "{\"calories\":210}");
        kit.addSample(KitDataSample.INTENSITY, at(1, 8), at(1, 19), "{\"intensity\":25}");
        kit.addSample(KitDataSample.STEP, at(2, 10), at(2, 11), "{\"steps\":800}");
        // The day-3 steps lie past the range end and must not be counted.
        kit.addSample(KitDataSample.STEP, at(3, 10), at(3, 11), "{\"steps\":9999}");

        // blockingFirst is enough for the sport sum, while the health queries above go through
        // await to idle the looper.
        SportSumDataResp resp = new SportProvider(kit, 0).querySportSum(new DataQuery(at(1, 0), at(3, 0))).blockingFirst();
        assertTrue(resp.getSuccess());
        List<SportSumData> days = resp.getData();
        // Day 2 has only its 800 steps, yet it gets a record of its own.
        assertEquals(2, days.size());
        SportSumData first = days.get(0);
        assertEquals("20201001 5000 3500 210 25", first.getDate() + " " + first.getSteps() + " " + first.getDistance()
                + " " + first.getCalories() + " " + first.getIntensity());
        assertEquals(20201002, days.get(1).getDate());
        assertEquals(800, days.get(1).getSteps());
    }

    @Test
    public void permissionRequestIsGrantedOrRefused() {
        AuthProvider auth = new AuthProvider(kit, 0);
        // This config names reading classes, and several can be added in one call.
        MessageResponse granted = auth.requestAuth(new HiResearchDataPermissionConfig()
                .addRead(HeartRateData.class, SportSumData.class)).blockingFirst();
        assertTrue(granted.getSuccess());
        assertEquals("0", granted.getCode());

        // Once a refusal code is set, later requests come back failed, with that code as a string
        // and the message "refused".
        kit.setRefuseCode(1001);
        // KitDataPermissionConfig names raw sample types instead of reading classes, and it goes
        // through the same requestAuth.
        MessageResponse refused = auth.requestAuth(new KitDataPermissionConfig().addRead(KitDataSample.HEART_RATE))
                .blockingFirst();
        assertFalse(refused.getSuccess());
        assertEquals("1001", refused.getCode());
        assertEquals("refused", refused.getMessage());
    }

    @Test
    public void realtimeHeartRateDeliversUntilStopped() {
        HealthProvider health = new HealthProvider(kit, 0);
        List<HeartRateRealTimeData> readings = new ArrayList<>();
        boolean[] stopped = {false};
        // This reading is added before start, yet it is delivered, so the first reading seen is
        // 72.
        kit.addRealTimeHeartRate("{\"hr_info\":72,\"hrsqi_info\":3,\"time_info\":1000}");

        health.startRealtimeHeartRate(new RealTimeDataReadListener<HeartRateRealTimeData>() {
            @Override
            public void onDataChange(HeartRateRealTimeData data) {
                readings.add(data);
            }

            @Override
            public void onError(int errorCode, String message) {
                fail(message);
            }
        });
        // Added while listening, so it is delivered as the second reading.
        kit.addRealTimeHeartRate("{\"hr_info\":75,\"hrsqi_info\":3,\"time_info\":2000}");
        // The stop listener is called back at once: stopped is checked right after, without
        // running the looper.
        health.stopRealtimeHeartRate(new RealTimeDataStopListener() {
            @Override
            public void onSuccess() {
                stopped[0] = true;
            }

            @Override
            public void onError(int errorCode, String message) {
                fail(message);
            }
        });
        // Added after stop, so it must not reach the listener, which leaves two readings.
        kit.addRealTimeHeartRate("{\"hr_info\":80,\"hrsqi_info\":3,\"time_info\":3000}");

        assertTrue(stopped[0]);
        assertEquals(2, readings.size());
        assertEquals(72, readings.get(0).getHr());
        // A delivered reading carries return code 0.
        assertEquals(0, readings.get(0).getReturnCode());
        // The timestamp comes from time_info in the JSON, which is 2000 for the second reading.
        assertEquals(2000L, readings.get(1).getTimeStamp());
    }
}
