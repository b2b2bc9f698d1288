package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 人体成分数据查询结果
 */
public class BodyCompositionResp extends MessageDataResponse<List<BodyCompositionData>> {
}
