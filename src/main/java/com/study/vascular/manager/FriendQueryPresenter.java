package com.study.vascular.manager;

import com.study.vascular.base.BasePresenter;
import com.study.vascular.ui.callback.StatsCallback;
import com.study.vascular.ui.presenter.UserInfoDownloader;

/**
 * 亲友查询：从云端下载研究下的亲友到本地数据库，之后由界面列出本地亲友
 */
public class FriendQueryPresenter extends BasePresenter<FriendQueryPresenter.QueryView> implements StatsCallback {

    private final UserInfoDownloader downloader;

    public FriendQueryPresenter(UserInfoDownloader downloader) {
        this.downloader = downloader;
        downloader.attachView(this);
    }

    /**
     * The query type travels as the download's goal and comes back to the view. The relatives are
     * those of the given account's study.
     */
    public void queryFriends(String accountId, int queryType) {
        downloader.queryUserInfos(accountId, queryType);
    }

    @Override
    public void detachView() {
        super.detachView();
        downloader.detachView();
    }

    @Override
    public void onSuccess(int goal, String accountId) {
        if (view != null) {
            view.setQueryType(goal);
        }
    }

    /**
     * No relatives in the cloud: the view still lists the local ones.
     */
    @Override
    public void onError(int goal, String errMsg, String accountId) {
        if (view != null) {
            view.setQueryType(goal);
        }
    }

    @Override
    public void onSessionInvalid() {
        if (view != null) {
            view.onSessionExpired();
        }
    }

    public interface QueryView {
        void setQueryType(int queryType);

        void onSessionExpired();
    }
}
