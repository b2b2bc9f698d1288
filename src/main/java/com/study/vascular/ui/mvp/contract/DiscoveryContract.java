/*
 * Pairs the discovery screen's view callbacks with an abstract presenter. The presenter's init and
 * loadBanner start loading banners, and loadCachedBanner reads banners from cache. The view
 * receives banners, article lists, load errors or a network error.
 */
package com.study.vascular.ui.mvp.contract;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.study.vascular.base.BasePresenter;

import java.util.List;

public interface DiscoveryContract {

    interface BannerView {
        void onBannerLoaded(BannerResp bannerResp);

        void onLoadDiscoveriesError(String message);

        void onDiscoveriesLoaded(List<ArticleInfo> articles);

        void onNetError();
    }

    abstract class BaseBannerPresenter extends BasePresenter<BannerView> {
        protected final String tag = TAG;

        public abstract void init();

        public abstract void loadBanner(int bannerType);

        public abstract void loadCachedBanner();
    }
}
