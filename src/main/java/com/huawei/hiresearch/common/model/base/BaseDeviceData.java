package com.huawei.hiresearch.common.model.base;

/**
 * 由外接测量设备（血糖仪、体脂秤等）记录的按日数据
 */
public class BaseDeviceData extends BaseData {
}
