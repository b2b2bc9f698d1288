package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;

import io.reactivex.Observable;

/**
 * 项目的公共资源。
 */
public class CommonProvider extends BaseProvider {

    public CommonProvider(BridgeManager manager) {
        super(manager);
    }

    /**
     * A time-limited download link of an article's image of the given type (e.g. "banner").
     */
    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String id, String type) {
        return dataRequest(manager.getBridgeServiceApi().getArticleImageDownloadUrl(id, type),
                PresignConstrainedUrlInfoResp::new);
    }
}
