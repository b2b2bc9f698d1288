/*
 * Runs an APK download inside an Android service. A caller uses the static bind to start and bind
 * the service, gets a DownloadBinder through its ServiceConnection, then calls start on it. That
 * call builds a FileDownloadCallBack, and startDownload requests the URL. ApkDownloadMapper writes
 * the file on IO threads, and ApkDownloadObserver gets the results on the main thread and is also
 * registered as the URL's progress listener. A static running flag, guarded by lockObj, is shared
 * across instances and checked before showing the notification. stop posts a final notification
 * and ends the service.
 */
package com.huawei.hiresearch.update.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.notification.DownloadNotifier;
import com.huawei.hiresearch.update.exceptions.UpdateException;
import com.huawei.hiresearch.update.listeners.ProgressListener;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.Closeable;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;
import com.huawei.hiresearch.update.proxy.callbacks.FileDownloadCallBack;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionFailureListener;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionInstall;
import com.huawei.hiresearch.update.rest.client.UpdateRestClient;
import com.huawei.hiresearch.update.rest.client.UpdateRestClient.ApkDownloadMapper;
import com.huawei.hiresearch.update.rest.client.UpdateRestClient.ApkDownloadObserver;
import com.huawei.hiresearch.update.utils.DownloadListenerRegistry;
import com.huawei.hiresearch.update.utils.IoTransformer;
import com.huawei.hiresearch.update.utils.MainThreadTransformer;
import com.huawei.hiresearch.update.utils.UpdateUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * background download service
 */
public class DownloadService extends Service implements Closeable {

    /**
     * Created in onCreate and dropped in onDestroy, so each use checks it for null first.
     */
    @Nullable
    private DownloadNotifier notify;
    /**
     * Guards the static running flag, which bind, onBind, onUnbind and close all write from
     * different entry points.
     */
    private final static Object lockObj = new Object();
    private static boolean running = false;
    /**
     * Kept from bind so unBind can release the binding without being given the context and
     * connection again.
     */
    private static Context mContext;
    private static ServiceConnection mConnection;

    /**
     * Starting the service before binding keeps it alive after clients unbind, until stopSelf
     * runs; running is set at once rather than waiting for onBind.
     */
    public static void bind(Context context,ServiceConnection connection) {
        mContext = context;
        mConnection = connection;
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        setRunning(true);
    }
    /**
     * Does nothing if bind was never called; clearing both fields makes a second call a no-op
     * instead of unbinding twice.
     */
    public  static void unBind(){
        if (mContext != null&&mConnection!=null) {
            mContext.unbindService(mConnection);
            mContext=null;
            mConnection=null;
        }
    }

    /**
     * Posts the final message under id 1001 with auto-cancel so tapping dismisses it, then ends
     * the service even when no notifier exists.
     */
    public void stop(String showMessage) {
        if (notify != null) {
            notify.getBuilder().setContentTitle(AppUtil.getAppName(notify.context)).setContentText(showMessage);
            Notification notification = notify.builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notify.getNotificationManager().notify(1001, notification);
        }
        close();

    }

    /**
     * stopSelf ends the started state; Android destroys the service only once no client is still
     * bound.
     */
    @Override
    public void close() {
        setRunning(false);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notify = new DownloadNotifier(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        setRunning(true);
        return new DownloadBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        setRunning(false);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Drops the notifier's manager and builder so nothing posts through them after
        // destruction.
        if (notify != null) {
            notify.notificationManager=null;
            notify.builder=null;
            notify=null;
        }
        super.onDestroy();
    }
    public static boolean isRunning() {
        synchronized (lockObj) {
            return running;
        }
    }

    private static void setRunning(boolean running) {
        synchronized (lockObj) {
            DownloadService.running = running;
        }
    }
    /**
     * An empty or null download URL is reported as error 6102 to the optional failure listener and
     * stops the service before any request or file work.
     */
    private void startDownload(@NonNull DownloadInfo downloadInfo,
                               @NonNull FileDownloadCallBack callBack, UpdateRestClient updateRestClient, IUpdateVersionFailureListener failureListener) {
        if (Strings.isNullOrEmpty(downloadInfo.getVersionInfo().getDownloadUrl())) {
            String msg = ResManager.getString(6102);
            if (null != failureListener) {
                failureListener.onFailure(new UpdateException(6102, msg));
            }
            stop(msg);
            return;
        }
        // The target is the cache directory plus the URL's file name, e.g. ".../app.apk" gives
        // cacheDir/app.apk.
        String fileName = UpdateUtils.getApkFileName(downloadInfo.getVersionInfo().getDownloadUrl());
        File tempFile = new File(downloadInfo.getCacheDir());
        // The directory must exist before the mapper writes the APK into it.
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        String filePath = downloadInfo.getCacheDir() + File.separator + fileName;
        ApkDownloadObserver mApkDownloadObserver = new ApkDownloadObserver(updateRestClient, callBack, filePath);
        // The range is always "0", so each download starts from the beginning; IO scheduling comes
        // before the mapper and main-thread delivery after it.
        updateRestClient.downloadApi.
                downloadApk("0", downloadInfo.getVersionInfo().getDownloadUrl())
                .compose(new IoTransformer())
                .map(new ApkDownloadMapper(updateRestClient, downloadInfo, filePath))
                .compose(new MainThreadTransformer())
                .subscribe(mApkDownloadObserver);
        // register the observer as progress listener for this url
        DownloadListenerRegistry listenerRegistry = updateRestClient.listenerRegistry;
        String downloadUrl = downloadInfo.getVersionInfo().getDownloadUrl();
        List<ProgressListener> listeners;
        // Locking on the registry class keeps two concurrent downloads of the same URL from
        // creating separate lists; the add itself happens after the lock is released.
        synchronized (DownloadListenerRegistry.class) {
            listeners = listenerRegistry.listeners.get(downloadUrl);
            if (listeners == null) {
                listeners = new LinkedList<>();
                listenerRegistry.listeners.put(downloadUrl, listeners);
            }
        }
        listeners.add(mApkDownloadObserver);
    }
    /**
     * Handed to bound clients by onBind; it keeps the callback so a later stop can mark it
     * cancelled.
     */
    public class DownloadBinder extends Binder {
        private FileDownloadCallBack fileDownloadCallBack;
        private UpdateConfig config;
        private DownloadInfo downloadInfo;

        public void start(@NonNull DownloadInfo downloadInfo, @NonNull UpdateConfig updateConfig,
                          @Nullable DownloadUpdateVersionCallback downloadUpdateListener,
                          UpdateRestClient updateRestClient, IUpdateVersionInstall versionInstall,
                          IUpdateVersionFailureListener failureListener) {
            this.downloadInfo = downloadInfo;
            this.config = updateConfig;
            this.fileDownloadCallBack = new FileDownloadCallBack(DownloadService.this, notify, downloadInfo, updateConfig, DownloadService.this,
                    versionInstall, failureListener, downloadUpdateListener);
            startDownload(downloadInfo, fileDownloadCallBack, updateRestClient, failureListener);
        }

        public void showNotification() {
            if (notify != null && DownloadService.isRunning()) {
                notify.showNotification();
            }
        }

        /**
         * Ends the service first, then flags the callback as cancelled; if start was never called,
         * only the service stops.
         */
        public void stop(String showMessage) {
            DownloadService.this.stop(showMessage);
            if (null != fileDownloadCallBack) {
                fileDownloadCallBack.setCancle(true);
            }
        }
    }
}
