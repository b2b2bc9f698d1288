package com.study.vascular.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.study.vascular.BaseApp;

/**
 * Status bar icon colour. setLightStatusBar is called while a screen is being created, which has
 * no window shown yet, so the choice is applied to that screen when it starts.
 */
public final class SystemUiUtils {
    private SystemUiUtils() {
    }

    /**
     * light true gives dark icons for a light status bar, false light icons.
     */
    public static void setLightStatusBar(final boolean light) {
        final Application app = (Application) BaseApp.getContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                app.unregisterActivityLifecycleCallbacks(this);
                View decor = activity.getWindow().getDecorView();
                int flags = decor.getSystemUiVisibility();
                if (light) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(flags);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
