package com.study.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread on one shared pool.
 */
public enum TaskExecutor {
    INSTANCE;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
