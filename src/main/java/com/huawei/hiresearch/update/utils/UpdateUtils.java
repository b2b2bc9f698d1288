/*
 * Static helpers for the update flow. They derive the APK's local path from its URL and cache
 * directory and check whether that file is complete. They also build the size-and-notes text, keep
 * one ignored version in shared preferences, and provide small view helpers.
 */
package com.huawei.hiresearch.update.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.hiresearch.update.R;
import com.huawei.hiresearch.update.widget.indicator.ItemIndicators;
import com.huawei.hiresearch.update.widget.indicator.ItemProvider;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;

import java.io.File;
import java.util.Iterator;

public final class UpdateUtils {
    private static final String UPDATE_PREFS_KEY = "update_prefs";
    private static final String UPDATE_IGNORE_KEY = "update_ignore_version";

    /**
     * get the apk file name from the url  method .
     */
    @NonNull
    public static String getApkFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "temp.apk";
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName.endsWith(".apk") ? fileName : "temp.apk";
    }

    /**
     * Method for getting the upgrade information
     */
    @NonNull
    public static String getUpdateDescription(Context context, @NonNull DownloadInfo updateConfigBean) {
        // Puts the size line first, then the release notes; when both are empty the result is "".
        String releaseNote = "";
        String fileSize = formatFileSize(updateConfigBean.getSize());
        String description = updateConfigBean.getVersionInfo().getDescription();
        if (!TextUtils.isEmpty(fileSize)) {
            releaseNote += context.getString(R.string.update_lab_new_version_size) + fileSize + "\n";
        }
        if (!TextUtils.isEmpty(description)) {
            releaseNote += description;
        }
        return releaseNote;
    }

    @SuppressLint("DefaultLocale")
    private static String formatFileSize(long fileS) {
        // Zero or negative sizes give "", which makes getUpdateDescription skip the size line.
        if (fileS <= 0) {
            return "";
        }
        String fileSizeString;
        // Uses 1024-based units with one decimal in the default locale, e.g. 1536 gives 1536/1024
        // = "1.5KB" and 5242880 gives "5.0MB".
        if (fileS < 1024) {
            fileSizeString = String.format("%.1fB", (double) fileS);
        } else if (fileS < 1048576) {
            fileSizeString = String.format("%.1fKB", (double) fileS / 1024);
        } else if (fileS < 1073741824) {
            fileSizeString = String.format("%.1fMB", (double) fileS / 1048576);
        } else {
            fileSizeString = String.format("%.1fGB", (double) fileS / 1073741824);
        }
        return fileSizeString;
    }

    /**
     * Counts as downloaded only when the file length exactly matches the expected size, so a
     * partial or oversized file returns false.
     */
    public static boolean isApkDownloaded(DownloadInfo downloadInfo) {
        File file = getDownloadFile(downloadInfo);
        if (file.exists()) {
            return file.length() == downloadInfo.getSize();
        }
        return false;
    }

    public static File getDownloadFile(DownloadInfo downloadInfo) {
        String fileName = getApkFileName(downloadInfo.getVersionInfo().getDownloadUrl());
        return new File(downloadInfo.getCacheDir().concat(File.separator + fileName));
    }

    /**
     * Only one ignored version is stored; saving another replaces it.
     */
    public static void saveIgnoredVersion(Context context, String version) {
        context.getSharedPreferences(UPDATE_PREFS_KEY, Context.MODE_PRIVATE).edit().putString(UPDATE_IGNORE_KEY, version).apply();
    }

    /**
     * Returns false when nothing was saved; version must not be null because equals is called on
     * it.
     */
    public static boolean isIgnoredVersion(Context context, String version) {
        return version.equals(context.getSharedPreferences(UPDATE_PREFS_KEY, Context.MODE_PRIVATE).getString(UPDATE_IGNORE_KEY, null));
    }

    public static void applyColorToItems(Context context, ImageView imageView, int type, int color, String key) {
        Iterator<ItemIndicators.IndicatorItem> iterator = new ItemProvider(context, type, imageView).getItems(key).iterator();
        while (iterator.hasNext())
            iterator.next().color = color;
    }
    /**
     * Converts 4dp to pixels, rounding by adding 0.5 before truncating, e.g. density 2.75 gives
     * 11.0 + 0.5, which becomes 11.
     */
    public static int dp4ToPx(Context context) {
        return (int)(0.5F + 4.0F * context.getResources().getDisplayMetrics().density);
    }
}
