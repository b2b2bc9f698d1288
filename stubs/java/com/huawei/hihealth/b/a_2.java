package com.huawei.hihealth.b;

/**
 * Stand-in for the result listener of the health kit client (the health app behind the kit can't be
 * had): called once with the result code and the answer.
 */
public interface a_2 {
    void onResult(int code, Object data);
}
