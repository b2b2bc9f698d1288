package com.huawei.hiresearch.bridge.rest.interceptors;

import okhttp3.v;

/**
 * 同时作为认证器和拦截器使用的接口。
 */
public interface AuthenticatorInterceptor extends okhttp3.b_2, v {
}
