/*
 * The session returned by sign-in. AuthenticationProvider stores it as JSON in the project's
 * preferences, and it can also pass between components as a Parcelable.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录后的用户会话：healthCode标识项目中的用户，sessionToken随每个请求发送
 */
public class UserSessionInfo implements Parcelable {
    private String healthCode;
    private String sessionToken;

    /**
     * Fields must be read in the order writeToParcel writes them, healthCode then sessionToken.
     * Swapping either side swaps the two values.
     */
    protected UserSessionInfo(Parcel in) {
        healthCode = in.readString();
        sessionToken = in.readString();
    }

    public static final Creator<UserSessionInfo> CREATOR = new Creator<UserSessionInfo>() {
        @Override
        public UserSessionInfo createFromParcel(Parcel in) {
            return new UserSessionInfo(in);
        }

        @Override
        public UserSessionInfo[] newArray(int size) {
            return new UserSessionInfo[size];
        }
    };

    public String getHealthCode() {
        return healthCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(healthCode);
        dest.writeString(sessionToken);
    }
}
