package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;

import java.util.List;

/**
 * 单次运动数据查询结果
 */
public class SingleSportDataResp extends MessageDataResponse<List<SingleSportData>> {
}
