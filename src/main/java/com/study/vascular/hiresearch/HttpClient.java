/*
 * A single shared OkHttp client with 30 second connect and read timeouts serves every call. get
 * builds the URL and the session header, enqueues the call without blocking, and passes each
 * outcome through a main-looper Handler. A failure with no answer becomes a NetErrorMsg with true,
 * false, -1 and the exception message; an answer outside 2xx carries its status code and body
 * text.
 */
package com.study.vascular.hiresearch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.huawei.hiresearch.bridge.rest.interceptors.SessionAuthenticator;
import com.study.common.http.HttpCallback;
import com.study.vascular.persistence.bean.NetErrorMsg;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain requests to the research platform outside the bridge SDK, with the session token of the
 * signed-in user. Answers reach the callback on the main thread; a 401 answer is a token error.
 */
public final class HttpClient {
    /**
     * Created eagerly when the class loads, so every caller shares one client and its connection
     * pool.
     */
    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * GETs the url with the params as its query and hands the answer's body to the callback.
     */
    public void get(String url, String token, Map<String, Object> params, HttpCallback<String> callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url; this happens on the
        // caller's thread, before anything is queued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Values are turned into text with String.valueOf and encoded by OkHttp, so {"page":
            // 2} adds ?page=2 and a null value is sent as "null".
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(builder.build())
                .header(SessionAuthenticator.SESSION_HEADER, token)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp runs these callbacks on its own background thread, so each result is
                // posted to the main thread.
                handler.post(() -> callback.onFailure(new NetErrorMsg(true, false, -1, e.getMessage())));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read in full and closed here on the background thread; only the
                // finished text goes to the posted lambda.
                try (ResponseBody body = response.body()) {
                    // A missing body is passed on as an empty string.
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        handler.post(() -> callback.onSuccess(text));
                    } else {
                        int code = response.code();
                        // Only status 401 sets the second flag; other errors, such as 500, pass
                        // false with their code and body.
                        handler.post(() -> callback.onFailure(new NetErrorMsg(false, code == 401, code, text)));
                    }
                }
            }
        });
    }
}
