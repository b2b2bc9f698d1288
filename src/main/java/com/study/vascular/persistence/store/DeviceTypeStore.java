package com.study.vascular.persistence.store;

import com.study.vascular.persistence.bean.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的设备类型列表
 */
public final class DeviceTypeStore {

    private DeviceTypeStore() {
    }

    /**
     * Returns a new list on each call, so callers may add to it.
     */
    public static List<DeviceType> getAll() {
        List<DeviceType> types = new ArrayList<>(1);
        types.add(new DeviceType("智能手表", "佩戴于手腕，同步测量心电（ECG）与脉搏波（PPG）"));
        return types;
    }
}
