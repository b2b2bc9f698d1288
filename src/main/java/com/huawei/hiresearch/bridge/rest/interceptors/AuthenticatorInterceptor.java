package com.huawei.hiresearch.bridge.rest.interceptors;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

/**
 * 同时作为认证器和拦截器使用的接口。
 */
public interface AuthenticatorInterceptor extends Authenticator, Interceptor {
}
