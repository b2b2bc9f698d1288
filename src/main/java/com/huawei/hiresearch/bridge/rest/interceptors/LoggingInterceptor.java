/*
 * An OkHttp interceptor that times each call through the rest of the chain and writes one Android
 * log line per request. A call that throws gets a warning with the exception message. Any other
 * call gets an info line with method, URL, status code and duration.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的方法、地址、应答码与耗时。
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime measures elapsed time, so changes to the wall clock do not skew the duration.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.w(TAG, request.method() + " " + request.url() + " failed: " + e.getMessage());
            // Rethrown so the failure still reaches the caller; logging does not swallow it.
            throw e;
        }
        // Integer division truncates, so 2,999,999 ns is logged as 2ms.
        long tookMs = (System.nanoTime() - start) / 1_000_000L;
        Log.i(TAG, request.method() + " " + request.url() + " " + response.code() + " (" + tookMs + "ms)");
        return response;
    }
}
