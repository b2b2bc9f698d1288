package com.study.vascular.core.connect;

/**
 * 通用结果回调接口
 *
 */
public interface ResultCallback<T> {

    /**
     * 结果回调方法
     *
     * @param bizCode    业务代码（成功时通常为0）
     * @param resultData 结果数据
     */
    void onResult(int bizCode, T resultData);

}
