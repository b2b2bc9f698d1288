package com.study.vascular.core.connect;

/**
 * Where a device's data comes from, told by its product type.
 */
public enum DeviceFrom {
    DEVICE_NONE,
    DEVICE_FROM_WE; // WearEngine

    public static DeviceFrom recognizeDeviceType(int productType) {
        if (DeviceType2.isWearEngineDevice(productType)) {
            return DEVICE_FROM_WE;
        }
        return DEVICE_NONE;
    }
}
