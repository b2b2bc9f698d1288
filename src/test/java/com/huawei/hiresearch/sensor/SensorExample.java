/*
 * Prints, rather than asserts, what each sensor provider answers for one day of data. The kit
 * object is filled with heart-rate, step, distance, walk, device, profile and realtime heart-rate
 * samples. Each provider is then built on that kit, and its Observable is drained through print,
 * which idles the main looper until a value or an error arrives. The realtime listener only
 * prints, and start and stop are called back to back; nothing in the test is asserted.
 */
package com.huawei.hiresearch.sensor;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.huawei.hihealth.a_2;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.provider.AuthProvider;
import com.huawei.hiresearch.sensor.provider.DeviceProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.provider.UserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README example: the health-kit stand-in with a few samples, and what each provider returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorExample {

    @Test
    public void printWhatEachProviderReturns() {
        a_2 kit = new a_2();
        long start = 1601510400000L; // 2020-10-01 00:00 UTC
        // One hour in milliseconds; every sample is placed at a whole-hour offset from start.
        long hour = 3600_000L;
        kit.addSample(KitDataSample.HEART_RATE, start + 8 * hour, start + 20 * hour,
                "{\"maxHeartRate\":140,\"minHeartRate\":50,\"restHeartRate\":58}");
        // Two step samples on the same day, at hours 9-10 and 18-19, show in the sport sum how
        // steps within one day are combined; the provider tests expect them added up.
        kit.addSample(KitDataSample.STEP, start + 9 * hour, start + 10 * hour, "{\"steps\":3000}");
        kit.addSample(KitDataSample.STEP, start + 18 * hour, start + 19 * hour, "{\"steps\":2000}");
        kit.addSample(KitDataSample.DISTANCE, start + 9 * hour, start + 19 * hour, "{\"distance\":3600}");
        kit.addSample(KitDataSample.WALK, start + 18 * hour, start + 19 * hour, "{\"distance\":1500,\"step\":2000}");
        kit.addDevice("{\"deviceUuid\":\"w-1\",\"deviceName\":\"Wrist band\",\"deviceModel\":\"B1\"}");
        kit.setUserProfile(62.5f, 170, 1, 19900101);
        kit.addRealTimeHeartRate("{\"hr_info\":72,\"hrsqi_info\":3,\"time_info\":1601538000000}");
        // The query covers exactly 24 hours from start, and the latest sample ends at hour 20, so
        // every sample falls inside it.
        DataQuery firstDay = new DataQuery(start, start + 24 * hour);

        // This permission config names the reading class HeartRateData rather than a raw sample
        // type.
        print("auth", new AuthProvider(kit, 0).requestAuth(new HiResearchDataPermissionConfig().addRead(HeartRateData.class)));
        // The provider is kept in a variable so that the realtime start and stop below act on one
        // instance.
        HealthProvider health = new HealthProvider(kit, 0);
        print("heart rate", health.queryHeartRate(firstDay));
        print("sport sum", new SportProvider(kit, 0).querySportSum(firstDay));
        print("walks", new SportProvider(kit, 0).querySingleSportWalk(firstDay));
        print("user", new UserProvider(kit, 0).queryProfileUserInfo());
        print("devices", new DeviceProvider(kit, 0).getAllDeviceList());
        // Readings arrive through onDataChange; as the provider tests show, the reading added
        // before start is delivered too.
        health.startRealtimeHeartRate(new RealTimeDataReadListener<HeartRateRealTimeData>() {
            @Override
            public void onDataChange(HeartRateRealTimeData data) {
                System.out.println("realtime heart rate: " + data.getHr());
            }

            @Override
            public void onError(int errorCode, String message) {
                System.out.println("realtime error " + errorCode + ": " + message);
            }
        });
        // This overload takes no stop listener.
        health.stopRealtimeHeartRate();
    }

    /** Waits for the answer or the error (health queries answer on the main looper) and prints it. */
    private static void print(String what, Observable<?> call) {
        // Success and error land in the same reference, so the loop ends on either, and the
        // printed JSON is the only way to tell them apart.
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        // The loop has no time limit; it waits until the call emits or fails.
        while (result.get() == null) {
            // idle() runs the tasks queued on Robolectric's paused main looper, which is where the
            // answers are posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(what + ": " + JSON.toJSONString(result.get()));
    }
}
