package com.study.vascular.persistence.callback;

import android.util.Log;

import com.study.common.log.LogUtils;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * 数据库异步操作CallBack的适配器，
 */
public class DbAsyncCallbackAdapter implements AsyncOperationListener {

    private static final String TAG = "DbAsyncCallbackAdapter";

    private ResultCallback callback;

    public DbAsyncCallbackAdapter(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * With a null callback the completion is only logged. Otherwise isCompletedSucessfully()
     * picks the branch: true sends getResult() to onSuccess, false sends getThrowable() to onError
     * and logs its stack trace.
     */
    @Override
    public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
        LogUtils.i("数据库异步操作完成->onAsyncOperationCompleted:"+asyncOperation.isCompletedSucessfully());
        if (null != callback) {
            if (asyncOperation.isCompletedSucessfully()) {
                callback.onSuccess(asyncOperation.getResult());
                LogUtils.i(TAG, "数据库异步操作成功");
            } else {
                callback.onError(asyncOperation.getThrowable());
                LogUtils.w(TAG, "数据库异步操作失败，" + Log.getStackTraceString(asyncOperation.getThrowable()));
            }
        }
    }
}
