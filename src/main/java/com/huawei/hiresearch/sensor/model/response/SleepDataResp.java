package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 睡眠数据查询结果
 */
public class SleepDataResp extends MessageDataResponse<List<SleepData>> {
}
