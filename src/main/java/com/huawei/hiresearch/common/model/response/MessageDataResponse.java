/*
 * Adds a payload of caller-chosen type T to MessageResponse's success flag, code and message, and
 * data stays null until setData is called.
 */
package com.huawei.hiresearch.common.model.response;

/**
 * 带数据的操作结果
 */
public class MessageDataResponse<T> extends MessageResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
