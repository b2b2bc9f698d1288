/*
 * Maps an integer product type onto the source a device comes from, checking DEVICE_FROM_SP before
 * DEVICE_FROM_WE and falling back to DEVICE_NONE. getType gives the code 0, 1 or 2 that
 * DevicesManager stores to detect a controller change.
 */
package com.study.vascular.core.connect;

public enum DeviceType2 {
    DEVICE_NONE(0),
    DEVICE_FROM_SP(1), // SensorPro
    DEVICE_FROM_WE(2);  //WearEngine

    private int type;

    DeviceType2(int type) {
        this.type = type;
    }

    public static DeviceType2 recognizeDeviceType(int productType) {
        if (isSensorProDevice(productType)) {
            return DEVICE_FROM_SP;
        }
        if (isWearEngineDevice(productType)) {
            return DEVICE_FROM_WE;
        }
        return DEVICE_NONE;
    }

    public int getType() {
        return type;
    }

    public static int getProductType(BltDevice device) {
        return 0;
    }

    public static boolean isSensorProDevice(int productType) {
        return false;
    }

    public static boolean isWearEngineDevice(int productType) {
        return true;
    }
}
