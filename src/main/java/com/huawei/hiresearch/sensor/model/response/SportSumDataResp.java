package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 运动摘要查询结果
 */
public class SportSumDataResp extends MessageDataResponse<List<SportSumData>> {
}
