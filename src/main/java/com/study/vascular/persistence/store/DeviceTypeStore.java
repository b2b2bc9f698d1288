package com.study.vascular.persistence.store;

import com.study.vascular.R;
import com.study.vascular.persistence.bean.DeviceType;
import com.study.vascular.utils.ResourceUtils;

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
        types.add(new DeviceType(ResourceUtils.getString(R.string.device_type_watch), ResourceUtils.getString(R.string.device_type_watch_desc)));
        return types;
    }
}
