/*
 * The contract a screen uses to drive a detection: set the callback, start and stop runs, release
 * the worker, and read signals for display.
 */
package com.study.vascular.core.detect;

import com.study.vascular.persistence.bean.DetectResult;

import java.util.List;

public interface DetectSession {

    void setCallback(DetectCallback<DetectResult> callback);

    void startDetect();

    void stopDetect();

    void release();

    //用于展示数据
    List<Double> getSignalOne();

    List<Double> getSignalTwo();

    List<Double> getSignalThree();

    List<Double> getSignalFour();

    //返回算法输入心电数据大小
    int getEcgSize();

    int getPeakCount();
}
