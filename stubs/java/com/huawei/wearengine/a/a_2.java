package com.huawei.wearengine.a;

/**
 * Stand-in for the wear engine's service connection listener (the engine can't be had): a() when
 * the engine's service connects, b() when it goes away.
 */
public interface a_2 {
    void a();

    void b();
}
