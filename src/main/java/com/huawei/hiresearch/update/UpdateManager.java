/*
 * Runs an in-app update from check to install. checkUpdate passes the frozen UpdateConfig and this
 * manager, as the IUpdateVersionInstall callback, to the IUpdateVersionCheck set on the Builder.
 * prompt lets the user choose between downloading and ignoring a version. download either reuses a
 * complete file in the cache or binds DownloadService and starts the transfer there. install
 * unbinds the service and opens the system package installer on a content URI from
 * UpdateFileProvider.
 */
package com.huawei.hiresearch.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.rest.client.UpdateRestClient;
import com.huawei.hiresearch.update.service.DownloadService;
import com.huawei.hiresearch.update.utils.UpdateUtils;

import java.io.File;

/**
 * Checks for a newer version through the app's version check, offers it in a prompt, downloads it in
 * DownloadService and installs it through UpdateFileProvider.
 */
public class UpdateManager implements IUpdateVersionInstall {
    private final Activity activity;
    private final UpdateConfig config;
    /**
     * Null unless updateVersionCheck was called on the Builder; checkUpdate then throws a
     * NullPointerException.
     */
    private final IUpdateVersionCheck versionCheck;

    private UpdateManager(Builder builder) {
        activity = builder.activity;
        // The settings are copied here, so changes made to the Builder after build() do not reach
        // this manager.
        config = new UpdateConfig(builder.appChannel, builder.autoInstall, builder.themeColor);
        versionCheck = builder.versionCheck;
    }

    public void checkUpdate() {
        versionCheck.checkVersion(config, this);
    }

    /**
     * Shows the offered version with its size and release note: update downloads it, ignore saves it as
     * the version the user ignored.
     */
    public void prompt(final String serverUrl, final DownloadInfo downloadInfo, final IUpdateVersionFailureListener failureListener) {
        final String version = downloadInfo.getVersionInfo().getVersion();
        // Closing the dialog with back or a tap outside runs neither listener, so the version is
        // neither downloaded nor saved as ignored.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_new_version, version))
                .setMessage(UpdateUtils.getUpdateDescription(activity, downloadInfo))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(serverUrl, downloadInfo, failureListener);
                    }
                })
                .setNegativeButton(R.string.update_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateUtils.saveIgnoredVersion(activity, version);
                    }
                })
                .show();
    }

    /**
     * Downloads the offered version from the update server at serverUrl, unless a download is already running.
     * A version already downloaded whole is not downloaded again.
     */
    public void download(String serverUrl, final DownloadInfo downloadInfo, final IUpdateVersionFailureListener failureListener) {
        // A second call while a download runs is dropped without calling failureListener.
        if (DownloadService.isRunning()) {
            return;
        }
        // This folder must match the "update/" path configured for UpdateFileProvider, or
        // getUriForFile in install rejects the file.
        downloadInfo.setCacheDir(activity.getCacheDir() + File.separator + "update");
        // A complete earlier download is reused: it is installed at once when auto-install is on;
        // otherwise the call just ends, with no install and no new download.
        if (UpdateUtils.isApkDownloaded(downloadInfo)) {
            if (config.isAutoInstall()) {
                install(UpdateUtils.getDownloadFile(downloadInfo));
            }
            return;
        }
        final UpdateRestClient restClient = new UpdateRestClient(serverUrl);
        DownloadService.bind(activity, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                // Work starts only once the service is connected; this manager is passed on as the
                // IUpdateVersionInstall for the download.
                binder.showNotification();
                binder.start(downloadInfo, config, null, restClient, UpdateManager.this, failureListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
    }

    @Override
    public void install(File apkFile) {
        DownloadService.unBind();
        // If no provider is declared under this exact authority, getUriForFile fails and no
        // installer opens.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".update.fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Only activity and appChannel are required. autoInstall, themeColor and updateVersionCheck
     * are optional setters that return the builder for chaining, but checkUpdate needs the version
     * check.
     */
    public static class Builder {
        private final Activity activity;
        private final String appChannel;
        /**
         * Defaults to false; a complete file already in the cache is then not installed by
         * download().
         */
        private boolean autoInstall;
        /**
         * Stays 0 when themeColor is never called.
         */
        private int themeColor;
        private IUpdateVersionCheck versionCheck;

        /**
         * appId is not kept: the app's version check asks with its own.
         */
        public Builder(Activity activity, String appId, String appChannel) {
            this.activity = activity;
            this.appChannel = appChannel;
        }

        public Builder autoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        /**
         * A colour resource.
         */
        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder updateVersionCheck(IUpdateVersionCheck versionCheck) {
            this.versionCheck = versionCheck;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
