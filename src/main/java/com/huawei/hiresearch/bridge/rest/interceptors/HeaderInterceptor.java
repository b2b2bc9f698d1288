/*
 * Rewrites each outgoing request through a copy of its builder, setting JSON Content-Type and
 * Accept headers plus the optional Project-Code, User-Agent and Accept-Language values fixed at
 * construction, then sends the new request down the chain.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给request添加header的一个简单拦截器。
 */
public class HeaderInterceptor implements Interceptor {

    private final String userAgent;
    private final String acceptLanguage;
    private final String projectCode;

    public HeaderInterceptor(String userAgent) {
        // The one-argument form leaves language and project code null, so only the JSON headers
        // and User-Agent are set.
        this(userAgent, null, null);
    }

    public HeaderInterceptor(String userAgent, String acceptLanguage, String projectCode) {
        this.userAgent = userAgent;
        this.acceptLanguage = acceptLanguage;
        this.projectCode = projectCode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (chain == null) {
            throw new IOException("chain is null");
        }
        Request.Builder builder = chain.request().newBuilder();
        builder.header("Content-Type", "application/json");
        builder.header("Accept", "application/json");

        // Project-Code is skipped for null or empty strings, but User-Agent and Accept-Language
        // below are skipped only for null, so an empty value there still sends an empty header.
        if (!Strings.isNullOrEmpty(projectCode)) {
            builder.header("Project-Code", projectCode);
        }

        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (acceptLanguage != null) {
            builder.header("Accept-Language", acceptLanguage);
        }
        Request request = builder.build();
        return chain.proceed(request);
    }
}
