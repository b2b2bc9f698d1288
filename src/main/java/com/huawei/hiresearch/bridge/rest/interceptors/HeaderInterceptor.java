package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.a.a.i;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.v;

/**
 * 给request添加header的一个简单拦截器。
 */
public class HeaderInterceptor implements v {

    private final String userAgent;
    private final String acceptLanguage;
    private final String projectCode;

    public HeaderInterceptor(String userAgent) {
        this(userAgent, null, null);
    }

    public HeaderInterceptor(String userAgent, String acceptLanguage, String projectCode) {
        this.userAgent = userAgent;
        this.acceptLanguage = acceptLanguage;
        this.projectCode = projectCode;
    }

    @Override
    public ac intercept(v.a_2 chain) throws IOException {
        // A null chain is reported as an IOException, so callers handle it like any other request
        // failure.
        if (chain == null) {
            throw new IOException("chain is null");
        }
        aa.a_2 builder = chain.a().b();
        builder.b("Content-Type", "application/json");
        builder.b("Accept", "application/json");

        // Project-Code is sent only when projectCode passes this check, while User-Agent and
        // Accept-Language are skipped only when null, so empty strings still go out.
        if (!i.a(projectCode)) {
            builder.b("Project-Code", projectCode);
        }

        if (userAgent != null) {
            builder.b("User-Agent", userAgent);
        }
        if (acceptLanguage != null) {
            builder.b("Accept-Language", acceptLanguage);
        }
        aa request = builder.d();
        return chain.a(request);
    }
}
