package com.huawei.wearengine.sensor;

import com.huawei.a.a.f;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wear engine's sensor client (the engine can't be had): lists a bonded, connected
 * watch's sensors, and reads them: the config's samples of the asked sensors arrive in order on a
 * thread of their own, paced by their times, until the last one or a stop. None arrive otherwise.
 */
public class c_2 {
    private Thread reader;

    public f<List<Sensor>> a(Device device) {
        List<Sensor> sensors = new ArrayList<>();
        e_2.Bonded bonded = e_2.bonded(device.b());
        if (bonded != null && bonded.connected) {
            for (String name : bonded.sensors) {
                sensors.add(new Sensor(name));
            }
        }
        return e_2.answerGranted(sensors);
    }

    public f<Void> a(Device device, List<Sensor> sensors, a_2 callback) {
        f<Void> task = e_2.answerGranted(null);
        e_2.Bonded bonded = e_2.bonded(device.b());
        if (!task.b() || bonded == null || !bonded.connected) {
            return task;
        }
        List<String> names = new ArrayList<>();
        for (Sensor sensor : sensors) {
            names.add(sensor.a());
        }
        List<e_2.Sample> samples = e_2.config().samples;
        stopReading();
        reader = new Thread(() -> deliver(samples, names, callback), "wear-sensor");
        reader.start();
        return task;
    }

    private static void deliver(List<e_2.Sample> samples, List<String> names, a_2 callback) {
        Long last = null;
        try {
            for (e_2.Sample sample : samples) {
                if (!names.contains(sample.sensor)) {
                    continue;
                }
                if (last != null) {
                    Thread.sleep(Math.min(1000, Math.max(0, sample.time - last)));
                }
                last = sample.time;
                Sensor sensor = new Sensor(sample.sensor);
                DataResult result = new DataResult(sensor, sample.time, 0, sample.values);
                for (e_2.Channel channel : sample.channels) {
                    result.b().add(new DataResult(sensor, sample.time, channel.channel, channel.values));
                }
                callback.a(0, result);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    public f<Void> a(Device device, List<Sensor> sensors, b_2 callback) {
        stopReading();
        callback.a(0);
        return e_2.answer(null);
    }

    private void stopReading() {
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
    }
}
