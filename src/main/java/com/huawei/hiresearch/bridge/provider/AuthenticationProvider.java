package com.huawei.hiresearch.bridge.provider;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;

import io.reactivex.Observable;

/**
 * 使用华为账号登录项目并保存会话；会话存于项目的SharedPreferences中，重启后仍在，退出登录时清除。
 */
public class AuthenticationProvider extends BaseProvider {
    private static final String KEY_SESSION = "user_session";

    private UserSessionInfo userSessionInfo;
    private HWSignIn lastSignIn;

    public AuthenticationProvider(BridgeManager manager) {
        super(manager);
        String saved = manager.getPreferences().getString(KEY_SESSION, null);
        userSessionInfo = saved == null ? null : new Gson().fromJson(saved, UserSessionInfo.class);
    }

    /**
     * The old session is dropped first, so the sign-in request goes out without it; a successful
     * answer becomes the session every later request carries.
     */
    public Observable<UserSessionResp> signIn(HWSignIn signIn) {
        setUserSessionInfo(null);
        lastSignIn = signIn;
        return dataRequest(manager.getBridgeServiceApi().signInByHwAccount(signIn)
                .doOnNext(this::setUserSessionInfo), UserSessionResp::new);
    }

    /**
     * Signs in again, blocking, with the last sign-in of this run; null when there was none or it
     * fails. Called by the session authenticator when the server no longer knows the session.
     */
    public UserSessionInfo signInAgain() {
        HWSignIn signIn = lastSignIn;
        if (signIn == null) {
            return null;
        }
        setUserSessionInfo(null);
        try {
            UserSessionInfo session = manager.getBridgeServiceApi().signInByHwAccount(signIn).blockingFirst();
            setUserSessionInfo(session);
            return session;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized UserSessionInfo getUserSessionInfo() {
        return userSessionInfo;
    }

    public void signOut() {
        lastSignIn = null;
        setUserSessionInfo(null);
    }

    private synchronized void setUserSessionInfo(UserSessionInfo session) {
        userSessionInfo = session;
        if (session == null) {
            manager.getPreferences().edit().remove(KEY_SESSION).apply();
        } else {
            manager.getPreferences().edit().putString(KEY_SESSION, new Gson().toJson(session)).apply();
        }
    }
}
