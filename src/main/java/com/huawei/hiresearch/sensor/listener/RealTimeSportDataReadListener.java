/*
 * Callback for a live workout: onRunning carries each update as T, while pause, continue and stop
 * carry no data.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时运动数据回调：每次数据更新，以及暂停、继续、停止
 */
public interface RealTimeSportDataReadListener<T> extends RealTimeListener {
    void onRunning(T data);

    void onPause();

    void onContinue();

    void onStop();
}
