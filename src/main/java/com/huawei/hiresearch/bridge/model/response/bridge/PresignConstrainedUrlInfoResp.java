package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 限时下载链接结果
 */
public class PresignConstrainedUrlInfoResp extends HttpMessageDataResponse<PresignConstrainedUrlInfo> {
}
