package com.huawei.hihealth;

import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the health kit client (the health app behind the kit can't be had). It answers only
 * from what is put into it: samples of a type with a time range, paired devices, the user's profile
 * and realtime readings. It grants every permission asked unless told to refuse.
 */
public class a_2 {

    /**
     * Answer code of a profile value that was never put in.
     */
    public static final int NO_DATA = 1;

    private final List<Pair<Integer, JSONObject>> samples = new ArrayList<>();
    private final JSONArray devices = new JSONArray();
    private Float weight;
    private Integer height;
    private Integer gender;
    private Integer birthday;
    private int refuseCode;

    private final List<String> heartRates = new ArrayList<>();
    private final List<String> rris = new ArrayList<>();
    private final List<Pair<Integer, Bundle>> sports = new ArrayList<>();
    private com.huawei.hihealthkit.b.a.a_2 heartRateListener;
    private com.huawei.hihealthkit.b.a.a_2 rriListener;
    private com.huawei.hihealthkit.b.a.b_2 sportListener;

    /**
     * Puts a sample of a kit type; json holds its values. Queries answer it with "startTime" and
     * "endTime" added.
     */
    public synchronized void addSample(int type, long startTime, long endTime, String json) {
        JSONObject sample = JSON.parseObject(json);
        sample.put("startTime", startTime);
        sample.put("endTime", endTime);
        samples.add(new Pair<>(type, sample));
    }

    /**
     * Puts a paired device, given as a JSON object.
     */
    public synchronized void addDevice(String json) {
        devices.add(JSON.parseObject(json));
    }

    public synchronized void setUserProfile(float weight, int height, int gender, int birthday) {
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * A non-zero code makes permission requests fail with it; 0 grants them again.
     */
    public synchronized void setRefuseCode(int refuseCode) {
        this.refuseCode = refuseCode;
    }

    /**
     * Sent at once to a running heart-rate reading, else held until one starts.
     */
    public synchronized void addRealTimeHeartRate(String json) {
        emit(heartRateListener, heartRates, json);
    }

    public synchronized void addRealTimeRri(String json) {
        emit(rriListener, rris, json);
    }

    public synchronized void addRealTimeSport(int sportState, Bundle values) {
        if (sportListener != null) {
            sportListener.a(sportState, values);
        } else {
            sports.add(new Pair<>(sportState, values));
        }
    }

    /**
     * Answers the samples of the asked type whose time range lies inside the asked one.
     */
    public synchronized void a(HiHealthDataQuery query, int sensorType, com.huawei.hihealth.b.a_2 listener) {
        List<JSONObject> answer = new ArrayList<>();
        for (Pair<Integer, JSONObject> sample : samples) {
            if (sample.first == query.getSampleType()
                    && sample.second.getLongValue("startTime") >= query.getStartTime()
                    && sample.second.getLongValue("endTime") <= query.getEndTime()) {
                answer.add(sample.second);
            }
        }
        listener.onResult(0, answer);
    }

    /**
     * Answers the paired devices as a JSON array.
     */
    public synchronized void a(com.huawei.hihealth.b.a_2 listener) {
        listener.onResult(0, devices.toJSONString());
    }

    public synchronized void a(int[] write, int[] read, com.huawei.hihealthkit.a.a_2 listener) {
        if (refuseCode != 0) {
            listener.a(refuseCode, "refused");
        } else {
            listener.a(0, "granted");
        }
    }

    public synchronized void getWeight(com.huawei.hihealth.b.a_2 listener) {
        answer(listener, weight);
    }

    public synchronized void getHeight(com.huawei.hihealth.b.a_2 listener) {
        answer(listener, height);
    }

    public synchronized void getGender(com.huawei.hihealth.b.a_2 listener) {
        answer(listener, gender);
    }

    public synchronized void getBirthday(com.huawei.hihealth.b.a_2 listener) {
        answer(listener, birthday);
    }

    /**
     * Starts the heart-rate reading: held readings are sent first.
     */
    public synchronized void a(com.huawei.hihealthkit.b.a.a_2 listener) {
        heartRateListener = listener;
        drain(listener, heartRates);
    }

    public synchronized void b(com.huawei.hihealthkit.b.a.a_2 listener) {
        heartRateListener = null;
        listener.a(0);
    }

    public synchronized void c(com.huawei.hihealthkit.b.a.a_2 listener) {
        rriListener = listener;
        drain(listener, rris);
    }

    public synchronized void d(com.huawei.hihealthkit.b.a.a_2 listener) {
        rriListener = null;
        listener.a(0);
    }

    public synchronized void a(com.huawei.hihealthkit.b.a.b_2 listener) {
        sportListener = listener;
        for (Pair<Integer, Bundle> sport : sports) {
            listener.a(sport.first, sport.second);
        }
        sports.clear();
    }

    public synchronized void b(com.huawei.hihealthkit.b.a.b_2 listener) {
        sportListener = null;
        listener.a(0);
    }

    private static void answer(com.huawei.hihealth.b.a_2 listener, Object value) {
        if (value == null) {
            listener.onResult(NO_DATA, "no data");
        } else {
            listener.onResult(0, value);
        }
    }

    private static void emit(com.huawei.hihealthkit.b.a.a_2 listener, List<String> held, String json) {
        if (listener != null) {
            listener.a(0, json);
        } else {
            held.add(json);
        }
    }

    private static void drain(com.huawei.hihealthkit.b.a.a_2 listener, List<String> held) {
        for (String json : held) {
            listener.a(0, json);
        }
        held.clear();
    }
}
