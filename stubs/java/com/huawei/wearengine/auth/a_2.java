package com.huawei.wearengine.auth;

/**
 * Stand-in for the wear engine's permission request callback (the engine can't be had):
 * a(permissions) with what the user granted, a() when the user refused.
 */
public interface a_2 {
    void a(Permission[] permissions);

    void a();
}
