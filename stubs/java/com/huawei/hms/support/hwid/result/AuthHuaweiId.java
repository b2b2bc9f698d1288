/*
 * Holds an account's open id, union id and access token, written to and read from a Parcel in that
 * order; toString omits the token.
 */
package com.huawei.hms.support.hwid.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the account SDK's signed-in account (that SDK can't be had): open id, union id and
 * access token.
 */
public class AuthHuaweiId implements Parcelable {
    private final String openId;
    private final String unionId;
    private final String accessToken;

    public AuthHuaweiId(String openId, String unionId, String accessToken) {
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
    }

    protected AuthHuaweiId(Parcel in) {
        openId = in.readString();
        unionId = in.readString();
        accessToken = in.readString();
    }

    public static final Creator<AuthHuaweiId> CREATOR = new Creator<AuthHuaweiId>() {
        @Override
        public AuthHuaweiId createFromParcel(Parcel in) {
            return new AuthHuaweiId(in);
        }

        @Override
        public AuthHuaweiId[] newArray(int size) {
            return new AuthHuaweiId[size];
        }
    };

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(accessToken);
    }

    @Override
    public String toString() {
        return "AuthHuaweiId{openId='" + openId + "', unionId='" + unionId + "'}";
    }
}
