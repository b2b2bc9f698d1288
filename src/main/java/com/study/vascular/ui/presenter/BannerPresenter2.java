/*
 * Fetches the banner article list through the research SDK's article provider and hands the
 * articles to the view. Each successful response is also cached as JSON in preferences, so
 * loadCachedBanner can show the last good list. init must run before loadBanner or
 * loadCachedBanner, because it registers the SDK project and creates the provider and the list
 * they use. Fresh and cached responses both reach the view through showBanner. An unsuccessful
 * response is sent back through onBannerLoaded, and stream errors go to onLoadDiscoveriesError.
 */
package com.study.vascular.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.ui.mvp.contract.DiscoveryContract;
import com.study.vascular.utils.AppContext;
import com.study.vascular.utils.PrefsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 横幅控制
 *
 */
public class BannerPresenter2 extends DiscoveryContract.BaseBannerPresenter {

    private CommonProvider commonProvider;

    private ArticleProvider articleProvider;

    private List<ArticleInfo> recommendArticles;

    private List<ArticleInfo> hotArticles;

    private List<ArticleInfo> latestArticles;

    private List<ArticleInfo> bannerArticles;

    private List<ArticleInfo> featuredArticles;

    @Override
    public void init() {
        initResearch(AppContext.PROJECT_CODE);
        // The provider is looked up after initResearch so that the project for PROJECT_CODE is
        // already registered when getInstance(PROJECT_CODE) is called.
        articleProvider = ResearchManager2.getInstance(AppContext.PROJECT_CODE).getArticleProvider();
        commonProvider = BridgeManager.getInstance(AppContext.PROJECT_CODE).getCommonProvider();
        // The lists start empty rather than null, so showBanner can clear and fill bannerArticles
        // without a null check.
        recommendArticles = new ArrayList<>(0);
        hotArticles = new ArrayList<>(0);
        latestArticles = new ArrayList<>(0);
        bannerArticles = new ArrayList<>(0);
        featuredArticles = new ArrayList<>(0);
    }

    /**
     * Failures reach the view through onBannerLoaded, not onDiscoveriesLoaded, and carry the
     * response's own status, code, message and success flag. A null code becomes the text "null"
     * through String.valueOf.
     */
    private void postEmptyResult(int status, String code, String message, Boolean success) {
        LogUtils.i(tag, "noData code:" + code + "---message:" + message);
        BannerResp bannerResp = new BannerResp(status, String.valueOf(code), message, success);
        view.onBannerLoaded(bannerResp);
    }

    @Override
    public void loadBanner(int bannerType) {
        // The success value goes to onBannerLoaded and any error goes to onBannerError, and the
        // subscription is registered with addDisposable.
        addDisposable(articleProvider.getBannerList()
                .subscribe(resp -> onBannerLoaded(resp), throwable -> onBannerError(throwable)));
    }

    private void onBannerLoaded(BannerResp resp) throws Exception {
        // Only successful responses are written under "request_banner", so a failed response never
        // replaces the last good cache.
        if (resp.getSuccess()) {
            PrefsUtils.putString("request_banner", new Gson().toJson(resp));
            showBanner(resp);
        } else {
            postEmptyResult(resp.getStatusCode(), resp.getCode(), resp.getMessage(), resp.getSuccess());
        }
    }

    private void onBannerError(Throwable throwable) throws Exception {
        showError(throwable);
    }

    private void showBanner(BannerResp resp) {
        ArticleInfos data = resp.getData();
        // Replaces the previous entries, so showing the cache and then a fresh response lists
        // only the latest set.
        bannerArticles.clear();
        bannerArticles.addAll(data.getArticleList());
        view.onDiscoveriesLoaded(bannerArticles);
    }

    @Override
    public void loadCachedBanner() {
        // The TypeToken gives Gson the BannerResp type, so the cached JSON is rebuilt as the same
        // response object that was stored.
        Type type = new TypeToken<BannerResp>() {
        }.getType();
        String cacheData = PrefsUtils.getString("request_banner", "");
        LogUtils.i(tag, "cacheData:" + cacheData);
        // The empty default means nothing has been cached yet, and in that case the view gets
        // onNetError instead of a list.
        if (!cacheData.isEmpty()) {
            BannerResp cache = new Gson().fromJson(cacheData, type);
            // 展示
            showBanner(cache);
        } else {
            view.onNetError();
        }
    }

    private void showError(Throwable throwable) {
        view.onLoadDiscoveriesError(throwable.getMessage());
    }

    /**
     * 初始化SDK
     */
    private void initResearch(String projectCode) {
        // Initialises and registers only when no manager or no project for projectCode exists, so
        // repeated calls don't register it twice.
        if (ResearchManager2.getInstance() == null || ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }
}
