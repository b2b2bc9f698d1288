package com.study.vascular.manager;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.study.common.callback.LoginCallback;
import com.study.common.log.LogUtils;
import com.study.vascular.utils.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs the ParseUser in for the signed-in account and tells the result to the callbacks
 * registered here. Each caller registers under its own key; a key holds one callback, and a new
 * registration under it replaces the old one. A callback stays registered until it is
 * unregistered, so it hears every login that runs meanwhile.
 */
public class ListenerRegistry {
    private static final String TAG = "ListenerRegistry";

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final Map<Integer, LoginCallback> listeners = new LinkedHashMap<>();

    private UserSessionInfo sessionInfo;

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(LoginCallback listener, int key) {
        listeners.put(key, listener);
    }

    /**
     * Removes the callback only if it is the one registered under the key.
     */
    public synchronized void unregister(LoginCallback listener, int key) {
        if (listeners.get(key) == listener) {
            listeners.remove(key);
        }
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public ListenerRegistry setSessionInfo(UserSessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
        return this;
    }

    public void release() {
        sessionInfo = null;
    }

    /**
     * Logs in with the account's health code, signing the user up on its first login. Without a
     * signed-in account there is nothing to log in with, and the login is reported as cancelled.
     * Without a session set here (a new process), the one the research SDK stored is used.
     */
    public void startLogin() {
        UserSessionInfo session = sessionInfo != null ? sessionInfo
                : BridgeManager.getInstance(AppContext.PROJECT_CODE).getAuthenticationProvider().getUserSessionInfo();
        if (session == null || session.getHealthCode() == null) {
            LogUtils.i(TAG, "no session, login cancelled");
            notifyCancel();
            return;
        }
        final String name = session.getHealthCode();
        ParseUser.logInInBackground(name, name, (user, e) -> {
            if (e == null) {
                notifySuccess();
            } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                signUp(name);
            } else {
                notifyError(e);
            }
        });
    }

    private void signUp(String name) {
        ParseUser user = new ParseUser();
        user.setUsername(name);
        user.setPassword(name);
        user.signUpInBackground(e -> {
            if (e == null) {
                notifySuccess();
            } else {
                notifyError(e);
            }
        });
    }

    /**
     * A copy is walked, since callbacks unregister themselves while they are told.
     */
    private synchronized List<LoginCallback> snapshot() {
        return new ArrayList<>(listeners.values());
    }

    private void notifySuccess() {
        for (LoginCallback listener : snapshot()) {
            listener.onParseLoginSuccess();
        }
    }

    private void notifyError(Throwable throwable) {
        LogUtils.e(TAG, "login failed " + throwable.getMessage());
        for (LoginCallback listener : snapshot()) {
            listener.onParseLoginError(throwable);
        }
    }

    private void notifyCancel() {
        for (LoginCallback listener : snapshot()) {
            listener.onParseLoginCancel();
        }
    }
}
