/*
 * Adds the current session token as a header on outgoing requests. On a 401 it signs in again
 * through the AuthenticationProvider and returns a copy of the failed request carrying the new
 * token.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * 给每个请求带上当前会话；会话失效（401）时用上次的登录信息重新登录一次，再以新会话重发请求。
 */
public class SessionAuthenticator implements AuthenticatorInterceptor {
    /**
     * Set by intercept and checked by authenticate to tell requests that carried a session from
     * ones that did not.
     */
    public static final String SESSION_HEADER = "Bridge-Session";

    private final AuthenticationProvider authenticationProvider;

    public SessionAuthenticator(AuthenticationProvider authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UserSessionInfo session = authenticationProvider.getUserSessionInfo();
        // Without a session or token the request goes out unchanged, so calls made before sign-in
        // carry no header; header() replaces any existing value rather than adding a second one.
        if (session != null && session.getSessionToken() != null) {
            request = request.newBuilder().header(SESSION_HEADER, session.getSessionToken()).build();
        }
        return chain.proceed(request);
    }

    /**
     * Only a request that carried a session and was answered 401 for the first time is retried;
     * without a session, or when signing in again fails, the 401 goes to the caller.
     */
    @Override
    public Request authenticate(Route route, Response response) {
        // priorResponse is non-null when this response already follows an earlier one, for example
        // a retried request answered 401 again; stopping there keeps a failing sign-in from
        // looping.
        if (response.request().header(SESSION_HEADER) == null || response.priorResponse() != null) {
            return null;
        }
        UserSessionInfo session = authenticationProvider.signInAgain();
        // A null session means signing in again failed.
        if (session == null) {
            return null;
        }
        // The retry starts from the request that got the 401, so its body and other headers carry
        // over and only the session header changes.
        return response.request().newBuilder().header(SESSION_HEADER, session.getSessionToken()).build();
    }
}
