/*
 * The update library calls checkVersion, and the request runs on OkHttp's threads. Connection
 * failures, bad statuses, unreadable bodies and valid answers are each posted to the main thread
 * through handler. Failures go to onFailure, which logs, shows a toast when asked and tells the
 * listener. A valid answer goes to onVersion, which offers the prompt or reports the app as
 * current.
 */
package com.study.vascular.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.UpdateManager;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.utils.UpdateUtils;
import com.study.common.log.LogUtils;
import com.study.vascular.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the update server (AppContext.BASE_URL) for the latest version of the app in its channel:
 * GET updateservice/v1/app/version?appId=..&channel=.. answers
 * {"size": bytes, "versionInfo": {"version": "1.2.0", "downloadUrl": url, "description": release note}}.
 * A version newer than the installed one, unless the user ignored it, is offered in the update's prompt
 * and downloaded from there when the user chooses to update. With toast, the latest-version
 * answer and failures are shown as toasts.
 */
public class UpdateChecker implements IUpdateVersionCheck, IUpdateVersionFailureListener {
    private static final String TAG = "UpdateChecker";

    private final Context context;
    private final boolean toast;
    private final String appId;
    @Nullable
    private final UpdateListener listener;
    /**
     * Through this handler, the prompt, toasts and listener calls run on the main thread, not on
     * OkHttp's callback threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateChecker(Context context, boolean toast, String appId, @Nullable UpdateListener listener) {
        this.context = context;
        this.toast = toast;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void checkVersion(UpdateConfig config, UpdateManager manager) {
        // addPathSegments splits at '/' and appends the segments after BASE_URL's own path.
        // HttpUrl.get throws IllegalArgumentException when BASE_URL is not an http or https URL.
        HttpUrl url = HttpUrl.get(AppContext.BASE_URL).newBuilder()
                .addPathSegments("updateservice/v1/app/version")
                .addQueryParameter("appId", appId)
                .addQueryParameter("channel", config.getAppChannel())
                .build();
        // A new client is made per check. The call is asynchronous, so checkVersion returns before
        // any answer.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection failures carry code -1, the same as an unreadable answer, while
                // status failures carry the HTTP code.
                handler.post(() -> UpdateChecker.this.onFailure(new UpdateException(-1, e.getMessage())));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        UpdateException e = new UpdateException(response.code(), response.message());
                        handler.post(() -> UpdateChecker.this.onFailure(e));
                        return;
                    }
                    DownloadInfo parsed;
                    try {
                        // JSON that does not fit the expected shape throws JsonParseException and
                        // ends as an invalid response. An empty body makes fromJson return null,
                        // which ends the same way.
                        parsed = JsonUtils.getGson().fromJson(body.string(), DownloadInfo.class);
                    } catch (JsonParseException ex) {
                        parsed = null;
                    }
                    // Only the version is required; size, downloadUrl and description go on to the
                    // prompt unchecked.
                    if (parsed == null || parsed.getVersionInfo() == null || parsed.getVersionInfo().getVersion() == null) {
                        UpdateException e = new UpdateException(-1, "invalid version response");
                        handler.post(() -> UpdateChecker.this.onFailure(e));
                        return;
                    }
                    // parsed is assigned twice, so it cannot be captured by the lambda; this final
                    // copy can.
                    DownloadInfo info = parsed;
                    handler.post(() -> onVersion(manager, info));
                }
            }
        });
    }

    private void onVersion(UpdateManager manager, DownloadInfo info) {
        String version = info.getVersionInfo().getVersion();
        // A version equal to or older than the installed versionName counts as up to date, and so
        // does one the user marked ignored.
        boolean newer = isNewer(version, AppUtils.getVersionName(context)) && !UpdateUtils.isIgnoredVersion(context, version);
        if (newer) {
            // This checker is also handed over as the prompt's failure listener.
            manager.prompt(AppContext.BASE_URL, info, this);
        } else if (toast) {
            ToastUtils.show(context.getString(R.string.update_latest_version));
        }
        if (listener != null) {
            // false covers both an up-to-date app and an ignored version.
            listener.onChecked(newer);
        }
    }

    @Override
    public void onFailure(UpdateException e) {
        LogUtils.e(TAG, "update failed: " + e.getCode() + " " + e.getMessage());
        if (toast) {
            ToastUtils.show(context.getString(R.string.update_failed));
        }
        if (listener != null) {
            listener.onFailure(e.getMessage());
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0.
     */
    private static boolean isNewer(String offered, String installed) {
        String[] a = offered.split("\\.");
        String[] b = installed.split("\\.");
        // Example: "1.10" against "1.9" compares 1=1, then 10>9, so it is newer. "1.2" against
        // "1.2.0" pads the missing part with 0, all parts are equal, so it is not newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        // Non-digits are dropped, e.g. "3-beta" reads 3 and "rc" reads 0. More digits than an int
        // holds make parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public interface UpdateListener {
        /**
         * newVersion: a newer version that the user did not ignore was offered in the prompt.
         */
        void onChecked(boolean newVersion);

        /**
         * Only the message arrives here; the code is only logged.
         */
        void onFailure(String message);
    }
}
