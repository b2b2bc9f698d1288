/*
 * A result that also carries a payload of type T. Subclasses fix T, which lets providers create
 * them through a no-argument constructor such as UserSessionResp::new.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import android.os.Parcel;

/**
 * 带数据的请求结果
 */
public class HttpMessageDataResponse<T> extends HttpMessageResponse {
    private T data;

    public HttpMessageDataResponse() {
    }

    public HttpMessageDataResponse(int statusCode, String message, String phrase, Boolean success) {
        super(statusCode, message, phrase, success);
    }

    public HttpMessageDataResponse(T data, int statusCode, String message, String phrase, Boolean success) {
        super(statusCode, message, phrase, success);
        this.data = data;
    }

    /**
     * data is read back with readValue, so it must be a type a Parcel can hold (e.g. Parcelable).
     */
    @SuppressWarnings("unchecked")
    protected HttpMessageDataResponse(Parcel in) {
        super(in);
        // Read after super(in), matching writeToParcel, which writes the base fields before data.
        data = (T) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(data);
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this so a result can be filled in a chain. BaseProvider calls it before setResult.
     */
    public HttpMessageDataResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
