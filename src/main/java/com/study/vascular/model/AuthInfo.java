/*
 * Bundles the two results of signing in, an AuthHuaweiId account result and a UserSessionInfo
 * session, so they can pass between Android components as a Parcelable. writeToParcel writes the
 * two fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The no-argument constructor leaves both fields null until the setters
 * fill them.
 */
package com.study.vascular.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * 授权验证信息
 */
public class AuthInfo implements Parcelable {
    //华为用户信息
    private AuthHuaweiId authHuaweiId;
    //健康研究用户信息
    private UserSessionInfo hiResearchUserSessionInfo;

    public AuthInfo(AuthHuaweiId authHuaweiId, UserSessionInfo
            hiResearchUserSessionInfo) {
        this.authHuaweiId = authHuaweiId;
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    public AuthInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping either side would
     * make each read meet the other type's bytes. Each type's own class loader is passed so
     * readParcelable can locate that type's CREATOR.
     */
    protected AuthInfo(Parcel in) {
        authHuaweiId = in.readParcelable(AuthHuaweiId.class.getClassLoader());
        hiResearchUserSessionInfo = in.readParcelable(UserSessionInfo.class.getClassLoader());
    }

    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    public AuthHuaweiId getAuthHuaweiId() {
        return authHuaweiId;
    }

    public UserSessionInfo getHiResearchUserSessionInfo() {
        return hiResearchUserSessionInfo;
    }

    public void setAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    public void setHiResearchUserSessionInfo(UserSessionInfo hiResearchUserSessionInfo) {
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(authHuaweiId, flags);
        dest.writeParcelable(hiResearchUserSessionInfo, flags);
    }
}
