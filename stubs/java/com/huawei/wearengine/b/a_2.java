package com.huawei.wearengine.b;

/**
 * Stand-in for the wear engine's error helper (the engine can't be had): b(message) reads the
 * error code an engine exception carries in its message, -1 when it carries none.
 */
public class a_2 {
    public static int b(String message) {
        try {
            return Integer.parseInt(message.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
