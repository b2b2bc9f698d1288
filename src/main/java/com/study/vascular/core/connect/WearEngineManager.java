/*
 * Lazily created, process-wide holder of one wearable-engine client, used to compare two Integer
 * levels that are logged as clientApi and serviceApi. checkApi makes two asynchronous queries in
 * sequence, and the second runs only after the first succeeds. The single callback method is
 * always called on the main thread through mainHandler. The answer is 0 when the first query fails
 * or the levels allow it, 1004 when the first level is higher, and a mapped code when the second
 * query fails.
 */
package com.study.vascular.core.connect;

import android.os.Handler;
import android.os.Looper;

import com.huawei.a.a.d_2;
import com.huawei.a.a.e_2;
import com.huawei.wearengine.j;
import com.study.common.log.LogUtils;
import com.study.vascular.BaseApp;

public class WearEngineManager {

    private final static String TAG = "WearEngineManager";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final com.huawei.wearengine.a.b_2 client;

    private static class InstanceHolder {
        private static final WearEngineManager INSTANCE = new WearEngineManager();
    }

    /**
     * The holder class means the instance is built on the first call and only once.
     */
    public static synchronized WearEngineManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * BaseApp.getContext() must already return a usable context the first time getInstance is
     * called.
     */
    private WearEngineManager() {
        client = com.huawei.wearengine.e_2.a(BaseApp.getContext(), new com.huawei.wearengine.a.a_2() {
            @Override
            public void a() {
                LogUtils.i(TAG, "onServiceConnect");
            }

            @Override
            public void b() {
                LogUtils.w(TAG, "onServiceDisconnect");
            }
        });
    }

    public void checkApi(ApiCheckCallback callback) {
        // A null callback returns at once, without any query.
        if (callback == null) return;
        client.a()
                .a(new e_2<Integer>() {
                    @Override
                    public void onSuccess(Integer clientApi) {
                        LogUtils.i(TAG, "clientApi:" + clientApi);
                        final int finalClientApi = clientApi;
                        client.b()
                                .a(new e_2<Integer>() {
                                    @Override
                                    public void onSuccess(final Integer serviceApi) {
                                        LogUtils.i(TAG, "serviceApi:" + serviceApi);
                                        final int finalServiceApi = serviceApi;
                                        runOnMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Example: levels 5 and 4 give 1004, while 4 and 4
                                                // or 3 and 4 give 0.
                                                if (finalClientApi > finalServiceApi) {
                                                    callback.onCheckSuccess(1004);
                                                } else {
                                                    callback.onCheckSuccess(0);
                                                }
                                            }
                                        });
                                    }
                                }).a(new d_2() {
                            @Override
                            public void onFailure(final Exception e) {
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failure of type j passes its error code through
                                        // mapErrorCode. Any other exception type gives 1004.
                                        if (e instanceof j) {
                                            LogUtils.i(TAG, "checkApi WearEngineException");
                                            callback.onCheckSuccess(mapErrorCode(((j) e).getErrorCode()));
                                        } else {
                                            LogUtils.i(TAG, "checkApi OtherException");
                                            callback.onCheckSuccess(1004);
                                        }
                                    }
                                });

                            }
                        });
                    }
                }).a(new d_2() {
            @Override
            public void onFailure(Exception e) {
                // 查询客户端api失败，不影响后续流程
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckSuccess(0);
                    }
                });
            }
        });
    }


    public void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * 将穿戴引擎错误码转换为业务码
     */
    private int mapErrorCode(int wearEngineErrorCode) {
        // 2 becomes 1002 and 12 becomes -2. Any other code, such as 5, is passed through
        // unchanged.
        if (wearEngineErrorCode == 2) {
            return 1002;
        } else if (wearEngineErrorCode == 12) {
            return -2;
        }
        return wearEngineErrorCode;
    }

    // 检测结果回调接口
    public interface ApiCheckCallback {
        void onCheckSuccess(int bizGetCode);
    }
}
