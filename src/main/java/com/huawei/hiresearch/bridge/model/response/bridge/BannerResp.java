/*
 * Banner result that reuses ArticleInfos as its payload.
 */
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

/**
 * 轮播图结果
 */
public class BannerResp extends HttpMessageDataResponse<ArticleInfos> {

    public BannerResp() {
    }

    /**
     * Unlike the inherited four-argument form, this one sets the server code and leaves phrase
     * null.
     */
    public BannerResp(int statusCode, String code, String message, Boolean success) {
        setResult(statusCode, code, message, null, success);
    }
}
