/*
 * Server message body. BaseProvider parses it from error bodies and falls back to HTTP values for
 * a missing code or message.
 */
package com.huawei.hiresearch.bridge.model.response.base;

/**
 * 服务端的消息应答，出错时code为错误码
 */
public class MessageResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
