/*
 * Names analytics events and applies AppContext's event prefix.
 */
package com.study.vascular.model.statistics;

import com.study.vascular.utils.AppContext;

public final class AnalyticsType {
    private AnalyticsType() {}

    public static final String ENTER_HOME = "ENTER_HOME_PAGE";

    /**
     * With prefix "X", ENTER_HOME maps to "X_ENTER_HOME_PAGE"; without a prefix the name is
     * unchanged.
     */
    public static String map(String eventName) {
        if (AppContext.hasNoEventPrefix()) {
            return eventName;
        }

        return AppContext.getEventPrefix() + "_" + eventName;
    }
}
