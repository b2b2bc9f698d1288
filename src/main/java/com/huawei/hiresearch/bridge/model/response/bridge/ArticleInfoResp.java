package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 文章列表结果
 */
public class ArticleInfoResp extends HttpMessageDataResponse<ArticleInfos> {
}
