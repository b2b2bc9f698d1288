package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's event reporter (that SDK can't be had): events are not sent
 * anywhere, only logged.
 */
public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }
}
