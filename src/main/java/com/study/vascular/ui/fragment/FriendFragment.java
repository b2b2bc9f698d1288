/*
 * Lists the current account's friends and lets the user open a profile, add a friend or delete
 * one. Resume and the add button call queryFriends; setQueryType stores the query type and starts
 * an asynchronous UserInfoDb read whose result lands in onSuccess, which refills the shared
 * friends list. Deleting goes long press, dialog, queryAndSaveUserInfo, then onSaveSuccess, which
 * uploads the changed user, removes its local data and reads the list again. An invalid session
 * registers the fragment under key 1 and starts login, retrying the delete on success and showing
 * a re-login dialog otherwise.
 */
package com.study.vascular.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.hiresearch.DataUploader;
import com.study.vascular.manager.ListenerRegistry;
import com.study.vascular.manager.FriendQueryPresenter;
import com.study.vascular.manager.UserManager;
import com.study.vascular.base.BaseFragment;
import com.study.vascular.model.EventBusBean;
import com.study.vascular.persistence.callback.ResultCallback;
import com.study.vascular.persistence.bean.UserInfoBean;
import com.study.vascular.persistence.dao.DayDetectDb;
import com.study.vascular.persistence.dao.DetectResultDb;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.callback.ActivityCallbacks;
import com.study.vascular.ui.activity.InputInfoActivity;
import com.study.vascular.ui.activity.PersonalInfoActivity;
import com.study.vascular.ui.adapter.FriendAdapter;
import com.study.vascular.ui.dialog.DialogFactory;
import com.study.vascular.ui.presenter.EffectiveFlagSetter;
import com.study.vascular.ui.presenter.UserInfoDownloader;
import com.study.vascular.utils.ToastUtils;
import com.study.vascular.utils.ClickUtils;
import com.study.vascular.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends BaseFragment implements LoginCallback, FriendQueryPresenter.QueryView,
        ResultCallback<List<UserInfoBean>>, ActivityCallbacks {
    List<UserInfoBean> friends;
    @BindView(R.id.rlv_friends)
    RecyclerView mRlvFriends;
    private UserInfoDownloader friendModel;
    private EffectiveFlagSetter friendPresenter;
    private FriendAdapter adapter;
    private UserInfoBean selectedUser;
    private FriendQueryPresenter friendQueryPresenter;
    private int queryType;
    private String currentAccountId;
    /**
     * clickTimestamps holds the uptime of the last clickCountLimit (5) taps on the tips text,
     * oldest first. An unused slot holds 0.
     */
    private int clickCountLimit = 5;
    private long[] clickTimestamps = new long[clickCountLimit];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public void initData(Bundle arguments) {
        // This list is handed to FriendAdapter. Later updates change it in place rather than
        // replacing it, also when the view is created again.
        if (friends == null) {
            friends = new ArrayList<>(0);
        }
        friendPresenter = new EffectiveFlagSetter();
        addPresenter(friendPresenter);
        friendModel = new UserInfoDownloader();
        friendQueryPresenter = new FriendQueryPresenter(friendModel);
        friendQueryPresenter.attachView(this);
        // Read once here, so every later query in this fragment uses this account id.
        currentAccountId = UserManager.getInstance().getAccountId();
    }

    @Override
    public void initView(View view) {
        // The adapter survives view recreation, so a second initView reattaches and refreshes it.
        if (adapter == null) {
            adapter = new FriendAdapter(friends, R.layout.item_friend);
            adapter.setShowDivider(true);
            mRlvFriends.setAdapter(adapter);
            mRlvFriends.setLayoutManager(new LinearLayoutManager(getContext()));
            // A tap opens the profile, and a long press opens the delete dialog for that row.
            adapter.setOnItemClickListener(this::openProfile);
            adapter.setOnLongClickListener(this::onLongClickItem);
        } else {
            mRlvFriends.setAdapter(adapter);
            mRlvFriends.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.notifyDataSetChanged();
        }
    }

    private void openProfile(UserInfoBean bean) {
        PersonalInfoActivity.start(mActivity, bean, 2);
    }

    private void onLongClickItem(int position) {
        // Kept for the dialog, onSaveSuccess and the login retry in onParseLoginSuccess, which all
        // act on this user.
        selectedUser = friends.get(position);
        DialogFactory.showDeleteFriendDialog(mActivity, selectedUser.getUsername(), v -> onDeleteClick(v));
    }

    private void onDeleteClick(View v) {
        // Stops before the loading indicator or any request when the network check reports no
        // connection.
        if (NetworkUtils.isNetworkUnavailable(mActivity)) {
            return;
        }
        showLoading();
        friendPresenter.queryAndSaveUserInfo(selectedUser);
    }

    @Override
    public void bindListeners(View view) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkUtils.isNetworkConnected()) {
            NetworkUtils.showNetworkError(mActivity);
        } else {
            showLoading();
            // Resume passes 0 and the add button passes 1. onSuccess applies the friend
            // limit only when queryType is 1.
            friendQueryPresenter.queryFriends(currentAccountId, 0);
        }
    }

    @OnClick(R.id.btn_add)
    public void onClickView(View view) {
        // 拦截快速点击
        if (ClickUtils.getInstance().isFastClick(view)) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            NetworkUtils.showNetworkError(mActivity);
        } else {
            showLoading();
            friendQueryPresenter.queryFriends(currentAccountId, 1);
        }
    }

    @OnClick(R.id.tv_friends_tips)
    public void onClickDelete() {
        if (!NetworkUtils.isNetworkConnected()) {
            NetworkUtils.showNetworkError(mActivity);
        } else {
            // 移位操作
            System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
            // 更新最后一个元素
            clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
            // 当连续点击术后次所用的时间不足2秒才会触发多次点击操作
            if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 2000) {
                LogUtils.i("FriendFragment", " 触发多次点击 ");
                DetectResultDb.getInstance().deleteAll();
                // 从新开始记录
                clickTimestamps = new long[clickCountLimit];
            }
        }
    }

    @Override
    public void onSuccess(List<UserInfoBean> data) {
        hideLoading();
        LogUtils.i(TAG, "查询结果 data " + data);
        // Cleared and refilled in place because FriendAdapter holds this same list object.
        friends.clear();
        friends.addAll(data);
        adapter.notifyDataSetChanged();
        // Only the add button's query (type 1) goes on from here: 9 friends opens the input
        // screen, while 10 or more shows the upper-limit toast.
        if (queryType == 1) {
            if (data.size() < 10) {
                InputInfoActivity
                        .startWithFlag(mActivity, 2);
            } else {
                ToastUtils.show(getString(R.string.concern_add_reach_upper_limit));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        LogUtils.i(TAG, "查询失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's view and any ListenerRegistry entry left behind by
        // onSessionInvalid.
        friendQueryPresenter.detachView();
        unregisterListener();
    }

    @Override
    public void onSaveSuccess() {
        hideLoading();
        showToast("删除成功");
        // When the deleted friend is the current user, the current user is reset from UserInfoDb
        // and event 7 is posted on EventBus.
        if (selectedUser.getAccountId().equals(UserManager.getInstance().getCurrentAccountId())) {
            UserManager.getInstance().setCurrentUser(UserInfoDb.getInstance().getCurrent());
            EventBus.getDefault().post(new EventBusBean(7));
        }
        // The effective flag is set to 2 and uploaded before this account's user, daily and result
        // rows are deleted locally.
        selectedUser.setEffective(2);
        DataUploader.getInstance().uploadUserInfo(selectedUser, true);
        UserInfoDb.getInstance().delete(selectedUser);
        DayDetectDb.getInstance().deleteByAccountId(selectedUser.getAccountId());
        DetectResultDb.getInstance().deleteByAccountId(selectedUser.getAccountId());
        // Reads the unflagged users again so the list refreshes through onSuccess.
        UserInfoDb.getInstance().asyncQueryUnflagged(this);
    }

    @Override
    public void onSaveFailed() {
        hideLoading();
        showToast("删除失败，请重试");
    }

    @Override
    public void onSessionInvalid() {
        // Registers under key 1 before login starts, so onParseLoginSuccess or onSessionExpired can
        // reach this fragment.
        ListenerRegistry.getInstance().register(this, 1);
        ListenerRegistry.getInstance().startLogin();
    }

    @Override
    public void onParseLoginSuccess() {
        unregisterListener();
        // Retries the same delete now that login has succeeded.
        friendPresenter.queryAndSaveUserInfo(selectedUser);
    }

    @Override
    public void onParseLoginError(Throwable e) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(e));
        // A failed login ends the same way as an expired session.
        onSessionExpired();
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.e(TAG, "ParseUser登录取消");
        // A cancelled login also ends the same way as an expired session.
        onSessionExpired();
    }

    @Override
    public void onSessionExpired() {
        hideLoading();
        unregisterListener();
        // runOnUiThread runs the dialog at once on the UI thread, or posts it there from any other
        // thread.
        mActivity.runOnUiThread(this::navigateToLogin);
    }

    private void navigateToLogin() {
        DialogFactory.showReLoginDialog(mActivity);
    }

    private void unregisterListener() {
        ListenerRegistry.getInstance().unregister(this, 1);
    }

    @Override
    public void setQueryType(int queryType) {
        this.queryType = queryType;
        UserInfoDb.getInstance().asyncQueryUnflagged(this);
    }
}
