/*
 * Shows one notification with a percent progress bar for the version download, then turns it into
 * a result message. The constructor creates the channel and a builder titled with the app name.
 * setProgress and showResult both change that same builder and post it again under NOTIFY_ID, so
 * each call replaces the notification already shown instead of adding a new one. showNotification
 * is just setProgress(0).
 */
package com.huawei.hiresearch.update.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.huawei.hiresearch.common.utli.AppUtil;
import com.huawei.hiresearch.update.R;

/**
 * The notification (id 1001) that shows the download of the new version.
 */
public class DownloadNotifier {
    private static final String CHANNEL_ID = "update_download";
    private static final int NOTIFY_ID = 1001;

    public Context context;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;

    public DownloadNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so older systems skip this step and
        // NotificationCompat ignores the channel id there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce stops the repeated notify calls from sounding or vibrating again at
        // each progress step.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.update_ic_download)
                .setContentTitle(AppUtil.getAppName(context))
                .setOnlyAlertOnce(true);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public void showNotification() {
        setProgress(0);
    }

    public void setProgress(int progress) {
        // The bar's maximum is 100, so progress is expected as a percent from 0 to 100. Ongoing
        // stops the user from dismissing the notification while the download runs.
        builder.setContentText(context.getString(R.string.update_downloading, progress))
                .setProgress(100, progress, false).setOngoing(true);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Ends the download's notification with the message, keeping the progress reached; it can then be swiped away.
     */
    public void showResult(String message) {
        builder.setContentText(message).setOngoing(false).setAutoCancel(true);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
