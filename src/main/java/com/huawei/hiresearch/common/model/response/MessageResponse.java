/*
 * Mutable result bean holding a success flag, a result code and a message.
 */
package com.huawei.hiresearch.common.model.response;

/**
 * 操作结果：是否成功、结果码与说明
 */
public class MessageResponse {
    private boolean success;

    private String code;

    private String message;

    /**
     * Leaves success false and both code and message null.
     */
    public MessageResponse() {
    }

    /**
     * The arguments run code, message, success, which differs from the field order, so check call
     * sites when changing it.
     */
    public MessageResponse(String code, String message, boolean success) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
