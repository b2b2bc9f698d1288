/*
 * Builds article and banner requests on the bridge service API of the given manager and passes
 * each one to the inherited dataRequest, together with the constructor of its response type. The
 * manager field is set through BaseProvider's constructor.
 */
package com.huawei.hiresearch.research.provider;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.provider.BaseProvider;
import com.huawei.hiresearch.common.model.PageInfo;

import io.reactivex.Observable;

/**
 * 项目的文章与轮播图
 */
public class ArticleProvider extends BaseProvider {

    public ArticleProvider(BridgeManager manager) {
        super(manager);
    }

    /**
     * @param articleType 文章类型
     */
    public Observable<ArticleInfoResp> getArticleList(PageInfo page, String articleType) {
        // Page index and size are read from page, so a null page throws NullPointerException
        // before any request is built.
        return dataRequest(manager.getBridgeServiceApi().getArticles(page.getPageIndex(), page.getPageSize(), articleType),
                ArticleInfoResp::new);
    }

    public Observable<BannerResp> getBannerList() {
        return dataRequest(manager.getBridgeServiceApi().getBanners(), BannerResp::new);
    }
}
