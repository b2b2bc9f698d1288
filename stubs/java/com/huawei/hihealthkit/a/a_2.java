package com.huawei.hihealthkit.a;

/**
 * Stand-in for the listener of the health kit's permission request (the health app behind the kit
 * can't be had): called once with the result code and the result.
 */
public interface a_2 {
    void a(int resultCode, Object result);
}
