package com.huawei.wearengine;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.a.a.f;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the wear engine's entry point (the watch and the phone-side engine can't be had):
 * hands out the device, auth, monitor, sensor and api-level clients. What the engine and its
 * watches look like comes from a JSON file named by the system property "wearengine.config",
 * read anew at each call; with none set, the engine answers with no bonded device.
 */
public class e_2 {

    public static final String CONFIG_PROPERTY = "wearengine.config";

    /**
     * The api level of this client side.
     */
    public static final int CLIENT_API = 5;

    public static com.huawei.wearengine.device.a_2 a(Context context) {
        return new com.huawei.wearengine.device.a_2();
    }

    public static com.huawei.wearengine.auth.b_2 b(Context context) {
        return new com.huawei.wearengine.auth.b_2();
    }

    public static com.huawei.wearengine.monitor.a_2 c(Context context) {
        return new com.huawei.wearengine.monitor.a_2();
    }

    public static com.huawei.wearengine.sensor.c_2 d(Context context) {
        return new com.huawei.wearengine.sensor.c_2();
    }

    /**
     * The service binds unless the health app is missing (error 2).
     */
    public static com.huawei.wearengine.a.b_2 a(Context context, com.huawei.wearengine.a.a_2 listener) {
        if (config().error != 2) {
            listener.a();
        }
        return new com.huawei.wearengine.a.b_2();
    }

    /**
     * The engine's state, as the config file gives it.
     */
    public static class Config {
        /**
         * Engine error code every call fails with, 0 for none (2 no health app, 14 version too old).
         */
        public int error;
        public int serviceApi = CLIENT_API;
        /**
         * Whether the user has granted this app the engine's permissions; without them the device
         * and sensor calls fail with 9.
         */
        public boolean granted = true;
        public List<Bonded> devices = new ArrayList<>();
        public List<Sample> samples = new ArrayList<>();
    }

    /**
     * A watch bonded to the phone.
     */
    public static class Bonded {
        public String identify;
        public String name;
        public String model;
        public int productType;
        public boolean connected;
        public boolean worn;
        public List<String> sensors = Arrays.asList("PPG", "ECG", "ACC");
    }

    /**
     * One reading of a sensor ("PPG", "ECG" or "ACC"): its own values and those of its channels.
     */
    public static class Sample {
        public String sensor;
        public long time;
        public float[] values = new float[0];
        public List<Channel> channels = new ArrayList<>();
    }

    public static class Channel {
        public int channel;
        public float[] values = new float[0];
    }

    public static Config config() {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null || path.isEmpty()) {
            return new Config();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            Config config = new Gson().fromJson(reader, Config.class);
            return config != null ? config : new Config();
        } catch (Exception e) {
            return new Config();
        }
    }

    public static Bonded bonded(String identify) {
        for (Bonded device : config().devices) {
            if (device.identify != null && device.identify.equals(identify)) {
                return device;
            }
        }
        return null;
    }

    /**
     * A task already answered: with the engine's error if one is set, else with result.
     */
    public static <T> f<T> answer(T result) {
        f<T> task = new f<>();
        int error = config().error;
        if (error != 0) {
            task.setException(new j(error));
        } else {
            task.setResult(result);
        }
        return task;
    }

    /**
     * As answer, but failing with 9 when the user has not granted the permissions.
     */
    public static <T> f<T> answerGranted(T result) {
        if (config().error == 0 && !config().granted) {
            f<T> task = new f<>();
            task.setException(new j(9));
            return task;
        }
        return answer(result);
    }
}
