/*
 * Callbacks the processor uses to report a finished measurement or an error code.
 */
package com.study.vascular.core.algorithm;

public interface AlgCallback {

    /**
     * 数据量达到30s
     */
    void onComplete();

    /**
     * 错误码回调
     */
    void onAlgorithmError(int error);

}
