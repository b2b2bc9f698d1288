package com.study.vascular.persistence.callback;

import android.util.Log;

import com.study.common.log.LogUtils;

/**
 * 数据库异步操作CallBack的适配器，
 */
public class DbAsyncCallbackAdapter implements org.greenrobot.greendao.a.d_2 {

    private static final String TAG = "a";

    private ResultCallback callback;

    public DbAsyncCallbackAdapter(final ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * With a null callback the completion is only logged. Otherwise h() picks the branch: true
     * sends b() to onSuccess, false sends a() to onError and logs its stack trace.
     */
    @Override
    public void a(org.greenrobot.greendao.a.b_2 asyncOperation) {
        LogUtils.i("数据库异步操作完成->onAsyncOperationCompleted:"+asyncOperation.h());
        if (null != callback) {
            if (asyncOperation.h()) {
                callback.onSuccess(asyncOperation.b());
                LogUtils.i(TAG, "数据库异步操作成功");
            } else {
                callback.onError(asyncOperation.a());
                LogUtils.w(TAG, "数据库异步操作失败，" + Log.getStackTraceString(asyncOperation.a()));
            }
        }
    }
}
