package com.huawei.hihealthkit.b.a;

/**
 * Stand-in for the health kit's realtime listener of heart rate and RRI (the health app behind the kit
 * can't be had): a code alone for a failure or a stop, a code and a JSON reading for each sample.
 */
public interface a_2 {
    void a(int errorCode);

    void a(int errorCode, String json);
}
