/*
 * Sends statistics records to the HiAnalytics SDK as named events with a Bundle of parameters. The
 * record-based post drops records without an event name and copies any string, long and double
 * parameter maps into one Bundle. It and the other public post overloads all funnel into the
 * private post, which applies AnalyticsType.map before calling onEvent. enabled reports
 * AnalyticsSwitch's state; the post methods here do not consult it.
 */
package com.study.vascular.model.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.study.common.log.LogUtils;
import com.study.common.statistics.StatisticsChannel;
import com.study.common.statistics.StatisticsRecord;
import com.study.vascular.manager.analytics.AnalyticsSwitch;

import java.util.Map;

public class HwAnalyticsService implements StatisticsChannel {
    private final static String TAG = "HwAnalyticsService";
    private final HiAnalyticsInstance mAnalytics;


    public HwAnalyticsService(Context ctx) {
        mAnalytics = HiAnalytics.getInstance(ctx);
    }

    public void post(StatisticsRecord data) {
        String event = data.getEventName();
        if (TextUtils.isEmpty(event)) {
            return;
        }

        Bundle bundle = new Bundle();

        // The maps are copied strings first, then longs, then doubles, so a key present in two
        // maps keeps the later one's value, e.g. a key in both the string and double maps ends up
        // holding the double.
        if (null != data.getStringParams()) {
            LogUtils.i(TAG,"有String参打点");
            pickStrParams(bundle, data);
        }

        if (null != data.getLongParams()) {
            pickLongParams(bundle, data);
        }

        if (null != data.getDoubleParams()) {
            pickDoubleParams(bundle, data);
        }

        LogUtils.i(TAG,"logEvent " + event);
        post(event, bundle);

    }

    /**
     * Every public overload ends here, so the AnalyticsType.map prefix is applied once per event.
     */
    private void post(String oldEvent, Bundle bundle) {
        String newEvent = AnalyticsType.map(oldEvent);
        LogUtils.i(TAG,"newEvent:" + newEvent);
        mAnalytics.onEvent(newEvent, bundle);
    }

    private void pickDoubleParams(Bundle bundle, StatisticsRecord data) {
        for (Map.Entry<String, Double> entry : data.getDoubleParams().entrySet()) {
            bundle.putDouble(entry.getKey(), entry.getValue());
        }
    }


    private void pickLongParams(Bundle bundle, StatisticsRecord data) {
        for (Map.Entry<String, Long> entry : data.getLongParams().entrySet()) {
            bundle.putLong(entry.getKey(), entry.getValue());
        }
    }

    private void pickStrParams(Bundle bundle, StatisticsRecord data) {
        for (Map.Entry<String, String> entry : data.getStringParams().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void post(String event) {
        // Sends the event with a null Bundle, meaning no parameters.
        post(event, null);
    }

    /**
     * Builds a one-entry Bundle; unlike post(StatisticsRecord), this overload does not check for
     * an empty event name.
     */
    public void post(String event, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        post(event, bundle);
    }

    @Override
    public boolean enabled() {
        return AnalyticsSwitch.isEnabled();
    }
}
