package com.study.vascular;

import android.app.Application;
import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager2;
import com.parse.Parse;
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
        if (!cloudReady) {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
            cloudReady = true;
        }
        // The research platform of the study project; its address is a setting.
        BridgeManager2.init(this, AppContext.BASE_URL, AppContext.PROJECT_CODE);
    }
}
