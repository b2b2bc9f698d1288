/*
 * Installs itself as the default uncaught-exception handler. On a crash it logs the trace, appends
 * it to a crash file on a background thread, shuts the app down through ActivityStack.exitApp, and
 * then passes the throwable to whichever handler was installed before init. The file name comes
 * from startDate, set once when the class loads, so every crash in one process goes to the same
 * file.
 */
package com.study.vascular.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.study.common.log.LogUtils;
import com.study.common.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * LOCK guards only getInstance. The instance itself is created eagerly when the class loads.
     */
    private static final Object LOCK = new Object();
    private static Date startDate = new Date();
    private static CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * SimpleDateFormat is not thread-safe, which is why formatTimestamp is synchronized around
     * this shared instance.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    private String logDir;

    /**
     * A cached pool creates a thread on demand, so the crash write does not wait for a busy
     * worker.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        synchronized (LOCK) {
            return INSTANCE;
        }
    }

    public void init(Context context) {
        LogUtils.i("MyCrashHandler", "init()");

        this.context = context;
        // The previous handler is remembered only when it isn't this object. Calling init twice
        // therefore never makes the handler delegate to itself in a loop.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtils.i("MyCrashHandler", "uncaughtException()");
        // handleException returns false only for a null throwable. Every real crash ends in
        // exitApp(), then the previous handler, if any, terminates the app.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            LogUtils.i("MyCrashHandler", "crash::exitApp");
            ActivityStack.getInstance().exitApp();
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            LogUtils.i("MyCrashHandler", "handleException() ex null");
            return false;
        }
        LogUtils.i("MyCrashHandler", "handleException()");
        LogUtils.e("MyCrashHandler", "crash::" + Log.getStackTraceString(ex));

        // The log is flushed on the crashing thread before the file write is handed off.
        LogUtils.flushXlog(true);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveCrashInfo(ex);
            }
        });

        // 给写文件留出时间
        try {
            // Blocks the crashing thread for one second so the background write has time to finish
            // before exitApp and the previous handler run. Nothing joins the task, so completion
            // is not guaranteed.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            LogUtils.e("MyCrashHandler", Log.getStackTraceString(e));
        }
        return true;
    }

    private void saveCrashInfo(Throwable ex) {

        LogUtils.i("MyCrashHandler", "saveCrashInfo()");

        FileOutputStream fos = null;

        try {
            String time = formatTimestamp();

            final File logfile = getCrashLogFile();
            if (logfile == null) {
                return;
            }
            // Opened in append mode: each crash adds a timestamp line followed by its stack trace
            // to the same file.
            fos = new FileOutputStream(logfile, true);

            byte[] data = (time + System.lineSeparator()).getBytes("utf-8");
            fos.write(data);

            data = Log.getStackTraceString(ex).getBytes("utf-8");
            fos.write(data);

            fos.flush();
        } catch (FileNotFoundException e) {
            LogUtils.e("MyCrashHandler", "a FileNotFoundException occured while writing file...");
        } catch (IOException e) {
            LogUtils.e("MyCrashHandler", "a IOException occured while writing file...");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioex) {
                    LogUtils.e("MyCrashHandler", "close fos fail");
                }
            }
        }
    }

    private synchronized String formatTimestamp() {
        return dateFormat.format(new Date());
    }

    private File getCrashLogFile() {
        File crashLog = null;

        // A local formatter is used for the file name, so this path does not share the
        // synchronized dateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        // logDir is computed lazily from the context on the first crash, so init must have
        // supplied a context before any crash is saved.
        if (TextUtils.isEmpty(logDir)) {
            logDir = FileUtils.getAppFilesPath(context) + "/CrashLogs";
        }
        FileUtils.createDirectory(logDir);

        crashLog = new File(logDir + "/crashLog_" + sdf.format(startDate) + ".txt");
        if (crashLog.exists()) {
            final long size = crashLog.length();
            // 超过1MB则删除重建
            if (size > (long) (1 * 1024 * 1024)) {
                crashLog.delete();
                crashLog = new File(logDir + "/crashLog_" + sdf.format(startDate) + ".txt");
            }
        }
        return crashLog;
    }
}
