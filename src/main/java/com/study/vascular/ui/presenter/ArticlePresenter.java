/*
 * Loads pages of articles for a tab from the research service and caches each successful response
 * as JSON, keyed by the tab's project id, so the cache can be shown again later. The constructor
 * registers the project with the research manager before it asks for the article provider.
 * loadArticles subscribes to the provider. A successful response is cached and then passed to
 * dispatchArticles, while an unsuccessful response or a request error goes to view.showError.
 * loadCachedArticles reads the last cached response and sends it through the same dispatchArticles
 * path, or shows the empty state when nothing is cached.
 */
package com.study.vascular.ui.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.common.model.PageInfo;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.study.common.log.LogUtils;
import com.study.common.utils.Utils;
import com.study.vascular.persistence.bean.NetErrorMsg;
import com.study.vascular.ui.mvp.contract.ArticleContract;
import com.study.vascular.utils.PrefsUtils;
import com.study.vascular.utils.ProjectConfig;

import java.lang.reflect.Type;

public class ArticlePresenter extends ArticleContract.ArticleBasePresenter {

    private ArticleProvider articleProvider;

    public ArticlePresenter() {
        // initResearch has to run first, because the next line calls getInstance(PROJECT_CODE) to
        // reach the provider.
        initResearch(ProjectConfig.PROJECT_CODE);
        articleProvider = ResearchManager2.getInstance(ProjectConfig.PROJECT_CODE).getArticleProvider();
    }

    @Override
    public void loadArticles(int type, int pageIndex) {
        // Page size is 7, and dispatchArticles uses the same 7 to decide whether more pages exist.
        PageInfo page = new PageInfo(7, pageIndex);
        String studyProject = getProjectId(type);
        addDisposable(articleProvider
                .getArticleList(page, studyProject)
                .subscribe(resp -> {
                    onArticleListResponse(studyProject, pageIndex, resp);
                }, e -> {
                    onArticleListError(e);
                }));
    }

    private void onArticleListResponse(String studyProject, int pageIndex, ArticleInfoResp resp) throws Exception {
        if (resp.getSuccess()) {
            // Each success overwrites the cached JSON for that project id, so the cache holds
            // whichever page was loaded last.
            PrefsUtils.put(studyProject, new Gson().toJson(resp));
            dispatchArticles(pageIndex, resp);
        } else {
            LogUtils.i(tag, "code:" + resp.getCode() + "---" + "message:" + resp.getMessage());
            // The response code must parse as an int for this error to reach the view.
            view.showError(new NetErrorMsg(false, true,
                    Integer.parseInt(resp.getCode()), resp.getMessage()));
        }
    }

    private void onArticleListError(Throwable error) throws Exception {
        LogUtils.i(tag, "getArticles error message:" + error.getMessage());
        // The code passed here is the throwable's hash code, not a server code, and the two flags
        // are the reverse of the server-failure case above.
        view.showError(new NetErrorMsg(true, false, error.hashCode(), error.getMessage()));
    }

    private void dispatchArticles(int pageIndex, ArticleInfoResp resp) {
        ArticleInfos infos = resp.getData();
        // More pages exist while the total exceeds the items shown so far. For example, a total of
        // 20 at pageIndex 2 gives 20 > 14, which is true, and at pageIndex 3 gives 20 > 21, which
        // is false.
        view.showArticles(infos.getArticleList(), resp.getData().getTotal() > (pageIndex * 7));
    }

    @Override
    public void loadCachedArticles(int type, int pageIndex) {
        // The TypeToken captures ArticleInfoResp so Gson can rebuild the cached response.
        Type rawType = new TypeToken<ArticleInfoResp>() {
        }.getType();
        String studyProject = getProjectId(type);
        String cacheData = PrefsUtils.get(studyProject, "");
        LogUtils.i(tag, "cacheData:" + cacheData);
        // A missing entry returns the default, and the view then shows its empty state.
        if (!cacheData.isEmpty()) {
            ArticleInfoResp cacheResp = new Gson().fromJson(cacheData, rawType);
            dispatchArticles(pageIndex, cacheResp);
        } else {
            view.showEmpty();
        }
    }

    private void initResearch(String studyProject) {
        // Setup runs only when no manager exists or the project is not yet registered, so building
        // the presenter again does not add the project a second time.
        if (ResearchManager2.getInstance() == null
                || ResearchManager2.getInstance().getResearchManager(studyProject) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance()
                    .addStudyProject(new ResearchConfig(studyProject));
        }
    }

    // article list id for each tab type, also used as the cache key
    private String getProjectId(int type) {
        // Any type other than 2, 3 or 4 leaves this null.
        String studyProject = null;
        switch (type) {
            case 2:
                studyProject = "zGoV7gCY";
                break;
            case 3:
                studyProject = "NgPtBAM1";
                break;
            case 4:
                studyProject = "C1iOCr5z";
                break;
            default:
                break;
        }
        return studyProject;
    }
}
