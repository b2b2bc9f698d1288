package com.study.vascular.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the app's database and sync work, so those jobs run one after
 * another in the order given.
 */
public final class ThreadUtils {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ThreadUtils INSTANCE = new ThreadUtils();

    private ThreadUtils() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void runInBackground(Runnable task) {
        executor.execute(task);
    }
}
