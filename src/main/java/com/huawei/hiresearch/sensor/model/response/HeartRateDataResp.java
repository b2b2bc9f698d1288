package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 心率数据查询结果
 */
public class HeartRateDataResp extends MessageDataResponse<List<HeartRateData>> {
}
