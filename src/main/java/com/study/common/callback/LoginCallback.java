package com.study.common.callback;

/**
 * Result of the ParseUser login, delivered to the callbacks registered in ListenerRegistry.
 */
public interface LoginCallback {

    void onParseLoginSuccess();

    void onParseLoginError(Throwable throwable);

    void onParseLoginCancel();
}
