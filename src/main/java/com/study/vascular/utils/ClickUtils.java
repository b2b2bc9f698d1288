package com.study.vascular.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated taps on the same view that come within the fast-click window.
 */
public final class ClickUtils {
    private static final long FAST_CLICK_WINDOW = 500L;
    private static final ClickUtils INSTANCE = new ClickUtils();

    // The view is kept by identity only, so no screen is held after it closes.
    private int lastViewKey;
    private long lastClickTime;

    private ClickUtils() {
    }

    public static ClickUtils getInstance() {
        return INSTANCE;
    }

    /**
     * True when this view was tapped less than the window ago; such a tap is not recorded, so
     * the window runs from the last accepted tap.
     */
    public synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int key = System.identityHashCode(view);
        if (key == lastViewKey && now - lastClickTime < FAST_CLICK_WINDOW) {
            return true;
        }
        lastViewKey = key;
        lastClickTime = now;
        return false;
    }

    public boolean isFastDoubleClick(View view) {
        return isFastClick(view);
    }
}
