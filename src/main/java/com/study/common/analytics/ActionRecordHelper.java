package com.study.common.analytics;

import com.study.common.statistics.StatisticsManager;

/**
 * Records a user action, by its action id, as a statistics event.
 */
public final class ActionRecordHelper {

    private ActionRecordHelper() {
    }

    public static void record(String actionId) {
        StatisticsManager.getInstance().report(actionId);
    }
}
