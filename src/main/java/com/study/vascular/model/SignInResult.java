/*
 * Specializes the library's HTTP data response for sign-in, carrying an AuthInfo as its data and
 * adding Parcelable support. Parceling is left entirely to the superclass: the Parcel constructor
 * and writeToParcel only call super, so the byte layout is whatever HttpMessageDataResponse
 * defines.
 */
package com.study.vascular.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class SignInResult extends HttpMessageDataResponse<AuthInfo> implements Parcelable {

    public SignInResult() {
    }

    public SignInResult(int status, String message, String phrase, Boolean success) {
        super(status, message, phrase, success);
    }

    public SignInResult(AuthInfo data, int status, String message, String phrase, Boolean success) {
        super(data, status, message, phrase, success);
    }

    protected SignInResult(Parcel in) {
        super(in);
    }

    public static final Creator<SignInResult> CREATOR = new Creator<SignInResult>() {
        @Override
        public SignInResult createFromParcel(Parcel in) {
            return new SignInResult(in);
        }

        @Override
        public SignInResult[] newArray(int size) {
            return new SignInResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
    }

    /**
     * Returns this typed as SignInResult, so a chained call such as new SignInResult(200, msg,
     * phrase, true).setData(info) keeps the concrete type.
     */
    @Override
    public SignInResult setData(AuthInfo data) {
        super.setData(data);
        return this;
    }
}
