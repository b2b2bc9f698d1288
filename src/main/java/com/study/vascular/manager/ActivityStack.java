/*
 * Keeps a process-wide stack of activities so other code can look one up by its exact class, check
 * whether it is still running, or finish every one of them when the app exits. Callers push and
 * remove activities themselves. exitApp finishes and clears the tracked activities, then releases
 * the session and listener registries, disables AppConfig and flushes the log. The stack is a
 * static field that the private constructor assigns, so it exists only after getInstance has run
 * once.
 */
package com.study.vascular.manager;

import android.annotation.TargetApi;
import android.app.Activity;

import com.study.common.log.LogUtils;
import com.study.common.utils.AppConfig;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class ActivityStack {

    // 单例
    private static volatile ActivityStack instance;

    // 通过Stack存储所有Activity实例
    private static Stack<Activity> activities;

    private static boolean initialized;

    private ActivityStack() {
        activities = new Stack<>();
    }

    /**
     * 单一实例
     */
    public static ActivityStack getInstance() {
        // Double-checked locking: the unsynchronized read skips the lock once the instance exists.
        // The volatile field makes the fully constructed object visible to other threads.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }


    /**
     * 添加activity到堆栈
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除对应的activity
     */
    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * Activity.isDestroyed needs API 17, so the method carries that target.
     */
    @TargetApi(17)
    public <T extends Activity> boolean isActivityAlive(Class<T> clz) {
        Activity activity = findActivity(clz);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Matches the exact runtime class, so subclasses of clz do not count. Stack iterates from the
     * bottom, which means the oldest matching activity is returned. Returns null when nothing
     * matches, and the cast cannot fail because the classes are equal.
     */
    public <T extends Activity> T findActivity(Class<T> clz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clz)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        // 结束Activity&从堆栈中移除
        finishAllActivities();

        // Runs only after every tracked activity has been told to finish and the stack is empty.
        SessionManager.getInstance().release();

        ListenerRegistry.getInstance().clear();
        ListenerRegistry.getInstance().release();

        AppConfig.setEnabled(false);
        LogUtils.flushXlog(true);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        LogUtils.i("ActivityManager", "ActivityManager->finishAllActivity");
        // The stack is cleared once after the loop instead of removing entries one by one, so the
        // loop never modifies the collection it is iterating.
        if (null != activities && !activities.isEmpty()) {
            for (Activity activity : activities) {
                if (null != activity) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
}
