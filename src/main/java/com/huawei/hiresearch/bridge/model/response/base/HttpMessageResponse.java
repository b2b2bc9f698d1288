/*
 * The common result of every provider call: HTTP status and phrase, the server's error code and
 * message, and a success flag. BaseProvider fills it through setResult. An answer gets 200 and
 * success true; an error answer gets the HTTP code and success false. The Parcel constructor and
 * writeToParcel move the same five fields in one fixed order.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;

/**
 * 一次请求的结果：statusCode与phrase为HTTP状态，code与message为服务端的错误码与消息，success表示请求是否成功
 */
public class HttpMessageResponse {
    private int statusCode;
    private String code;
    private String message;
    private String phrase;
    private Boolean success;

    public HttpMessageResponse() {
    }

    public HttpMessageResponse(int statusCode, String message, String phrase, Boolean success) {
        // This form always leaves code null. setResult is the way to set it.
        setResult(statusCode, null, message, phrase, success);
    }

    protected HttpMessageResponse(Parcel in) {
        statusCode = in.readInt();
        code = in.readString();
        message = in.readString();
        phrase = in.readString();
        // success is a Boolean that may be null, so it goes through readValue and writeValue
        // instead of a primitive boolean.
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(phrase);
        dest.writeValue(success);
    }

    public final void setResult(int statusCode, String code, String message, String phrase, Boolean success) {
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        this.phrase = phrase;
        this.success = success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{statusCode=" + statusCode + ", code='" + code + "', message='" + message
                + "', phrase='" + phrase + "', success=" + success + '}';
    }
}
