/*
 * Drives a study-ID lookup through UserInfoSyncPresenter and reacts to the result. In mode 1 it
 * opens the info-entry screen or shows a limit toast; in other modes it reports success through
 * DbTaskConfig. When the sync fails, it registers itself with ListenerRegistry under 2 and starts
 * a login. A successful login unregisters it and retries the query, while an error or cancel
 * resets it and offers a re-login dialog. The activity must be a BaseActivity, because the loading
 * indicators cast to it.
 */
package com.study.vascular.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.study.common.log.LogUtils;
import com.study.common.callback.LoginCallback;
import com.study.vascular.R;
import com.study.vascular.base.BaseActivity;
import com.study.vascular.persistence.callback.DatabaseHandler;
import com.study.vascular.persistence.dao.UserInfoDb;
import com.study.vascular.ui.activity.InputInfoActivity;
import com.study.vascular.ui.callback.UserInfoSyncView;
import com.study.vascular.ui.dialog.DialogUtils;
import com.study.vascular.utils.NetworkUtils;
import com.study.vascular.utils.ToastUtils;

public class LoginPresenter implements LoginCallback, DatabaseHandler, UserInfoSyncView {

    private static final String TAG = "LoginPresenter";

    /**
     * Created with the presenter and attached to it as the view in the constructor, so sync
     * callbacks arrive at this object.
     */
    private com.study.vascular.ui.presenter.UserInfoSyncPresenter uiController = new com.study.vascular.ui.presenter.UserInfoSyncPresenter();

    private int mode;

    private DbTaskConfig callback;

    private Activity activity;
    private Context context;

    private LoginPresenter(Activity activity, Context context) {
        uiController.attachView(this);
        this.activity = activity;
        this.context = context;
    }

    public static DatabaseHandler create(Activity activity, Context context) {
        return new LoginPresenter(activity, context);
    }

    @Override
    public void insertWithTag(String studyId, int mode) {
        this.mode = mode;
        if (NetworkUtils.isConnected()) {
            showLoading();
            uiController.startQuery(studyId, mode);
        } else {
            NetworkUtils.showNoNetwork(activity);
        }
    }

    @Override
    public LoginPresenter createTask(DbTaskConfig callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onParseLoginSuccess() {
        unregisterListener();
        // The retry uses the study ID of the stored current user, not the studyId originally
        // passed to insertWithTag.
        uiController.startQuery(UserInfoDb.getInstance().getCurrent().getUserStudyId(), mode);
    }

    @Override
    public void onParseLoginError(Throwable throwable) {
        LogUtils.e(TAG, "ParseUser登录失败，" + Log.getStackTraceString(throwable));
        resetState();
    }

    /**
     * Hides loading, drops the login registration, offers re-login and releases the controller, in
     * that order.
     */
    private void resetState() {
        hideLoading();
        unregisterListener();
        DialogUtils.showReLoginDialog(activity);
        uiController.release();
    }

    @Override
    public void onParseLoginCancel() {
        LogUtils.i(TAG, "ParseUser登录取消");
        resetState();
    }

    private void unregisterListener() {
        ListenerRegistry.getInstance().unregister(this, 2);
    }

    /**
     * In any mode other than 1, status -1 only hides loading, and the controller is kept.
     */
    @Override
    public void onSyncProgress(int status, String userId) {
        hideLoading();
        if (mode == 1) {
            // 未达到上限时进入新建信息页
            if (status < 10) {
                InputInfoActivity.startWithFlag(context, 2);
            } else {
                ToastUtils.show(context.getString(R.string.concern_add_reach_upper_limit));
            }
            uiController.release();
        } else if (status != -1) {
            callback.onCallBack(true);
            uiController.release();
        }
    }

    @Override
    public void onSyncFinished(int status, String oldUserId, String userId) {
        hideLoading();
        if (mode == 1) {
            if (status < 10) {
                InputInfoActivity.startWithFlag(context, 2);
            } else {
                ToastUtils.show(context.getString(R.string.concern_add_reach_upper_limit));
            }
            uiController.release();
        } else {
            callback.onCallBack(true);
        }
    }

    @Override
    public void onSyncFailed() {
        hideLoading();
        // Registering under 2 routes the login outcome back to the onParseLogin methods, and each
        // of those outcomes unregisters this object again.
        ListenerRegistry.getInstance().register(this, 2);
        ListenerRegistry.getInstance().startLogin();
    }

    /**
     * Throws ClassCastException if the activity passed to create is not a BaseActivity.
     */
    public void showLoading() {
        ((BaseActivity) activity).showLoading();
    }

    public void hideLoading() {
        ((BaseActivity) activity).hideLoading();
    }

    public interface DbTaskConfig {
        void onCallBack(boolean success);
    }
}
