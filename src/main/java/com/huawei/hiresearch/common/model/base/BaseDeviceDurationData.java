package com.huawei.hiresearch.common.model.base;

/**
 * 由设备记录、有起止时间的数据
 */
public class BaseDeviceDurationData extends BaseDurationData {
}
