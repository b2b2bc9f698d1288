package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event reporter (that SDK can't be had): events are not sent
 * anywhere; each is logged and kept in memory, in order, as its name and parameters.
 */
public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    private final List<Event> events = new ArrayList<>();

    HiAnalyticsInstance() {
    }

    public synchronized void onEvent(String eventId, Bundle params) {
        events.add(new Event(eventId, params == null ? null : new Bundle(params)));
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
