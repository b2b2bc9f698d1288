/*
 * Passes each request on unchanged and, once the response comes back, logs any warnings the server
 * put in the Bridge-Api-Status header, one log line per warning prefixed with the request URL; the
 * response is returned as received.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 提取Bridge-Api-Status中的警告信息
 */
public class WarningHeaderInterceptor implements Interceptor {
    private static final String TAG = WarningHeaderInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (chain == null) {
            throw new IOException("chain is empty");
        }

        Response response = chain.proceed(chain.request());

        logWarning(response);

        return response;
    }

    private void logWarning(final Response response) {
        String warnings = response.headers().get("Bridge-Api-Status");
        if (warnings != null && warnings.length() > 0) {
            // Warnings are split on semicolon plus space after trimming, so "a; b" logs "a" and
            // "b", while "a;b" stays one warning.
            List<String> warningList = Arrays.asList(warnings.trim().split("; "));
            for (String warning : warningList) {
                Logger.w(TAG, "logWarning", response.request().url().toString() + " " + warning);
            }
        }
    }
}
