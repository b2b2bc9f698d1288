/*
 * Each callback returns at once if cancelled. Otherwise progress is de-duplicated and shown, while
 * success and failure each post a result text and call closeable.close before telling their
 * listener; on success, installation comes last and only when isAutoInstall holds. The notifier
 * and both listeners may be null and are then skipped. Context, downloadInfo, config, closeable
 * and versionInstall are used without null checks.
 */
package com.huawei.hiresearch.update.proxy.callbacks;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.hiresearch.update.R;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.notification.DownloadNotifier;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;

import java.io.File;

/**
 * Carries a download's progress and end to the notification and the listeners; the finished file goes
 * to the installer when the config installs automatically. Once cancelled it passes nothing on.
 */
public class FileDownloadCallBack {
    private final Context context;
    @Nullable
    private final DownloadNotifier notifier;
    private final DownloadInfo downloadInfo;
    private final UpdateConfig config;
    private final Closeable closeable;
    private final IUpdateVersionInstall versionInstall;
    @Nullable
    private final IUpdateVersionFailureListener failureListener;
    @Nullable
    private final DownloadUpdateVersionCallback downloadUpdateListener;
    /**
     * Volatile, so a cancel set on one thread is seen by callbacks that run on another.
     */
    private volatile boolean cancle;
    /**
     * Starts at -1 so the first report, even 0%, is never dropped as a repeat.
     */
    private int lastProgress = -1;

    public FileDownloadCallBack(Context context, @Nullable DownloadNotifier notifier, DownloadInfo downloadInfo,
                                UpdateConfig config, Closeable closeable, IUpdateVersionInstall versionInstall,
                                @Nullable IUpdateVersionFailureListener failureListener,
                                @Nullable DownloadUpdateVersionCallback downloadUpdateListener) {
        this.context = context;
        this.notifier = notifier;
        this.downloadInfo = downloadInfo;
        this.config = config;
        this.closeable = closeable;
        this.versionInstall = versionInstall;
        this.failureListener = failureListener;
        this.downloadUpdateListener = downloadUpdateListener;
        // getThemeColor is a colour resource id, resolved through ContextCompat; 0 means no theme
        // colour, and the notification keeps its default.
        if (notifier != null && config.getThemeColor() != 0) {
            notifier.getBuilder().setColor(ContextCompat.getColor(context, config.getThemeColor()));
        }
    }

    public void setCancle(boolean cancle) {
        this.cancle = cancle;
    }

    public void onProgress(int progress) {
        // Repeated percents are dropped because many chunks leave the percent unchanged. For
        // example, an 8192-byte chunk of a 10 MB file is under 0.1%, and posting the notification
        // again for each such chunk would change nothing.
        if (cancle || progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        if (notifier != null) {
            notifier.setProgress(progress);
        }
        if (downloadUpdateListener != null) {
            downloadUpdateListener.onProgress(progress);
        }
    }

    public void onSuccess(File apkFile) {
        if (cancle) {
            return;
        }
        if (notifier != null) {
            // Keeps the progress bar where it stopped and names the downloaded version in the
            // completion text.
            notifier.showResult(context.getString(R.string.update_download_complete,
                    downloadInfo.getVersionInfo().getVersion()));
        }
        closeable.close();
        if (downloadUpdateListener != null) {
            downloadUpdateListener.onFinish(apkFile);
        }
        // Installation runs after onFinish, so the listener has already seen the file before the
        // installer gets it.
        if (config.isAutoInstall()) {
            versionInstall.install(apkFile);
        }
    }

    public void onFailure(UpdateException e) {
        if (cancle) {
            return;
        }
        if (notifier != null) {
            notifier.showResult(context.getString(R.string.update_download_failed));
        }
        closeable.close();
        if (failureListener != null) {
            failureListener.onFailure(e);
        }
    }
}
