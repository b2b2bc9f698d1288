/*
 * Package-private sink for device packets and device errors, implemented by DetectManager.
 */
package com.study.vascular.core.detect;

/**
 * - 原始生物信号数据的获取
 */
interface RawDataListener {

    void onRawData(RawData rawData);

    void onError(int errorCode);
}
