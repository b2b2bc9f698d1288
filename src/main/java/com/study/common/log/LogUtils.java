package com.study.common.log;

import android.content.Context;
import android.util.Log;

import com.study.common.utils.AppConfig;
import com.study.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logs to logcat and, once init has run and while AppConfig is enabled, to a daily file in the
 * app files path's "xlogs" folder (the folder the feedback upload collects). Lines are buffered
 * and written when the buffer is full or on flushXlog.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";
    private static final int BUFFER_LIMIT = 16 * 1024;

    private static final Object LOCK = new Object();
    private static final StringBuilder buffer = new StringBuilder();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private static File logDir;

    private LogUtils() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            logDir = new File(FileUtils.getAppFilesPath(context) + "/xlogs");
        }
        AppConfig.setEnabled(true);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
        append("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        append("D", tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        append("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        append("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        append("E", tag, msg);
    }

    /**
     * Writes the buffered lines to the file: on this thread when isSync, else on the writer thread.
     */
    public static void flushXlog(boolean isSync) {
        final String text;
        final File file;
        synchronized (LOCK) {
            if (logDir == null || buffer.length() == 0) {
                return;
            }
            text = buffer.toString();
            buffer.setLength(0);
            file = new File(logDir, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()) + ".log");
        }
        if (isSync) {
            write(file, text);
        } else {
            writer.execute(() -> write(file, text));
        }
    }

    private static void append(String level, String tag, String msg) {
        boolean full;
        synchronized (LOCK) {
            if (logDir == null || !AppConfig.isEnabled()) {
                return;
            }
            buffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()))
                    .append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
            full = buffer.length() >= BUFFER_LIMIT;
        }
        if (full) {
            flushXlog(false);
        }
    }

    /**
     * Appends, one write at a time, so lines from two flushes never interleave.
     */
    private static synchronized void write(File file, String text) {
        FileUtils.createDirectory(file.getParent());
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "write log file failed", e);
        }
    }
}
