package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 血压数据查询结果
 */
public class BloodPressureResp extends MessageDataResponse<List<BloodPressureData>> {
}
