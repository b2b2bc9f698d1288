/*
 * Holds the listeners for a real-time stream and lets subclasses start and stop it. startReading
 * and stopReading record the caller's listener and then call the subclass hook, whose kit
 * callbacks read the stored listener later.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.sensor.listener.RealTimeListener;

public abstract class BaseRealTimeService<T extends RealTimeBase> {

    /**
     * HiHealth 客户端对象。
     */
    protected final com.huawei.hihealth.a_2 client;

    /**
     * 实时数据读取回调
     */
    protected volatile RealTimeListener readListener;

    /**
     * 实时数据停止读取回调
     */
    protected volatile RealTimeListener stopListener;

    private final Object lock = new Object();

    /**
     * 构造方法。
     * @param client HiHealth 客户端对象。
     */
    public BaseRealTimeService(com.huawei.hihealth.a_2 client) {
        this.client = client;
    }

    /**
     * The listener is stored before the hook runs, so a callback that arrives right after the
     * start already sees it. The hook itself runs outside the lock.
     */
    public void startReading(RealTimeListener listener) {
        synchronized (lock) {
            this.readListener = listener;
        }
        onStartReading();
    }

    public void stopReading(RealTimeListener listener) {
        synchronized (lock) {
            this.stopListener = listener;
        }
        onStopReading();
    }

    public abstract void onStartReading();

    public abstract void onStopReading();

    public boolean isSuccessCode(int errorCode) {
        return normalizeCode(errorCode) == 0;
    }

    /**
     * Treats 100000 as success: normalizeCode(100000) returns 0, so isSuccessCode is true for 0
     * and 100000 and false for every other code.
     */
    public int normalizeCode(int errorCode) {
        if (errorCode == 100000) {
            return 0;
        }
        return errorCode;
    }

}
