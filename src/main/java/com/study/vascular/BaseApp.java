package com.study.vascular;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.parse.Parse;
import com.study.common.statistics.StatisticsManager;
import com.study.vascular.core.connect.DevicesManager;
import com.study.vascular.manager.ActivityStack;
import com.study.vascular.manager.CrashHandler;
import com.study.vascular.model.statistics.HwAnalyticsService;
import com.study.vascular.persistence.dao.DbManager;
import com.study.vascular.utils.AppContext;

/**
 * The app's Application: holds the application context for the code that has none at hand.
 */
public class BaseApp extends Application {
    private static Context context;

    /**
     * Parse can be set up once per process.
     */
    private static boolean cloudReady;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DbManager.init(this);
        DevicesManager.getInstance().init(this);
        if (!cloudReady) {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
            cloudReady = true;
        }
        // The research platform of the study project; its address is a setting.
        BridgeManager.init(this, AppContext.BASE_URL, AppContext.PROJECT_CODE);
        // The splash screen's banner check reads the study's articles through the research SDK.
        ResearchManager2.init(this);
        ResearchManager2.getInstance().addStudyProject(new ResearchConfig(AppContext.PROJECT_CODE));
        CrashHandler.getInstance().init(this);
        StatisticsManager.getInstance().addChannel(new HwAnalyticsService(this));
        // ActivityStack holds the open screens, so exitApp can finish them all.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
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
        });
    }
}
