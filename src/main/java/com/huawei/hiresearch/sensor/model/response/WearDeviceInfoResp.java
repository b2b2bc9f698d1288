package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 设备列表查询结果
 */
public class WearDeviceInfoResp extends MessageDataResponse<List<WearDeviceInfo>> {
}
